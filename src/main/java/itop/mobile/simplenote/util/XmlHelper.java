/*
 * Reads and writes flat XML record files through the DOM, where a record is a List of
 * NameValuePair with one pair per child element, holding the element name and its text. The
 * constructor builds one DocumentBuilder that every load, parse and save reuses. Each of those
 * calls replaces the shared document field, so an instance serves one call at a time. loadRecords,
 * saveRecords and deleteRecordFile join a directory and file name and create the directory first,
 * while parseRecords takes a full path.
 */
package itop.mobile.simplenote.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * @ClassName XmlHelper
 * @Description a dom xml parse tool
 */
public final class XmlHelper {
	private DocumentBuilderFactory factory = null;
	/**
	 * Holds the tree of the most recent load, parse or save, overwritten by each call.
	 */
	private Document document;
	private DocumentBuilder builder = null;
	
	/**
	 * Both fields start null, so these checks always create them; if configuration fails the error
	 * is only printed and builder stays null.
	 */
	public XmlHelper() {
		try {
			if (factory == null) factory = DocumentBuilderFactory.newInstance();
			if (builder == null) builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the directory and any missing parents when absent and returns the name unchanged; an
	 * empty name returns null without touching the file system.
	 */
	private static String ensureDirectory(final String direcotry) {
		String dirName = direcotry;
		if (TextUtils.isEmpty(dirName)) {
			dirName = null;
			return dirName;
		}
		
		File saveDir = new File(dirName);
		if (!saveDir.exists()) saveDir.mkdirs();
		
		return dirName;
	}
	
	/**
	 * Deletes only a regular file at directory/startFile; a directory of that name is left alone,
	 * and the parent directory is created if absent.
	 */
	public static void deleteRecordFile(String direcotry, final String startFile) {
		if (TextUtils.isEmpty(direcotry) || TextUtils.isEmpty(startFile)) return;
		
		String sStartFile = ensureDirectory(direcotry) + "/" + startFile;
		File vStartFile = new File(sStartFile);
		if (vStartFile.exists() && vStartFile.isFile()) {
			vStartFile.delete();
		}
	}
	
	/**
	 * Returns one List per element named itemsName anywhere in the tree. Returns null when either
	 * path argument is empty or the file can't be read or parsed, because parse throws before the
	 * list exists, and an empty list when nothing matches.
	 */
	public final List loadRecords(String direcotry, final String startFile, final String itemsName) {
		List result = null;
		if (TextUtils.isEmpty(direcotry) || TextUtils.isEmpty(startFile)) return result;
		
		String sStartFile = ensureDirectory(direcotry) + "/" + startFile;
		
		try {
			File vStartFile = new File(sStartFile);
			
			document = builder.parse(vStartFile);
			
			NodeList recordList = document.getElementsByTagName(itemsName);
			result = new ArrayList();
			
			for (int index = 0; index < recordList.getLength(); index++) {
				Node recordNode = recordList.item(index);
				
				NodeList recordFieldList = recordNode.getChildNodes();
				List readRecord = new ArrayList();
				for (int jndex = 0; jndex < recordFieldList.getLength(); jndex++) {
					Node recordFieldNode = recordFieldList.item(jndex);
					// Skips the text nodes between child elements, such as indentation whitespace,
					// so only element children become fields.
					if (!"#text".equals(recordFieldNode.getNodeName())) {
						// getTextContent joins all text beneath the child, so nested elements
						// flatten into one value.
						NameValuePair fieldNode = new BasicNameValuePair(recordFieldNode.getNodeName(), recordFieldNode.getTextContent());
						readRecord.add(fieldNode);
					}
				}
				
				result.add(readRecord);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns whether the file was written.
	 */
	public final boolean saveRecords(String direcotry, final String startFile, final String recordsName, final String recordName, final List records) {
		String sStartFile = ensureDirectory(direcotry) + "/" + startFile;
		
		// Builds a recordsName root with one recordName element per inner list and one child per
		// pair; pairs (title, a) and (body, b) give a record whose title child holds a and whose
		// body child holds b.
		document = builder.newDocument();
		Element recordsNode = document.createElement(recordsName);
		document.appendChild(recordsNode);
		
		for (int index = 0; index < records.size(); index++) {
			Element recordNode = document.createElement(recordName);
			// Each element of records must be a List of NameValuePair, or the casts throw.
			List listRecord = (List) records.get(index);
			for (int jndex = 0; jndex < listRecord.size(); jndex++) {
				NameValuePair nvField = (NameValuePair) listRecord.get(jndex);
				// Pair names become element names, so each must be a valid XML name.
				Element recordFieldNode = document.createElement(nvField.getName());
				recordFieldNode.appendChild(document.createTextNode(nvField.getValue()));
				recordNode.appendChild(recordFieldNode);
			}
			
			recordsNode.appendChild(recordNode);
		}
		
		TransformerFactory tf = TransformerFactory.newInstance();  
		PrintWriter pw = null;
		try {
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// FileOutputStream truncates any existing file before the transform writes.
			pw = new PrintWriter(new FileOutputStream(sStartFile));  
			
			StreamResult result = new StreamResult(pw);
			transformer.transform(source, result);
			// Reached only after the transform completes; the finally block still closes the
			// writer before this value returns.
			return true;
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} finally {
			// flush buffered output to the file and release it, also after a failure
			if (pw != null) {
				pw.close();
			}
		}
		// Any caught configuration, argument, file or transform failure ends here.
		return false;
	}
	
	/**
	 * Same traversal as loadRecords, but on a full file path with no directory handling;
	 * recordsName is matched against each record element.
	 */
	public final List parseRecords(final String file, final String recordsName) {
		List result = null;
		if (TextUtils.isEmpty(file)) return result;
		
		try {
			File vStartFile = new File(file);
			
			document = builder.parse(vStartFile);
			
			NodeList recordList = document.getElementsByTagName(recordsName);
			result = new ArrayList();
			
			for (int index = 0; index < recordList.getLength(); index++) {
				Node recordNode = recordList.item(index);
				
				NodeList recordFieldList = recordNode.getChildNodes();
				List readRecord = new ArrayList();
				for (int jndex = 0; jndex < recordFieldList.getLength(); jndex++) {
					Node recordFieldNode = recordFieldList.item(jndex);
					if (!"#text".equals(recordFieldNode.getNodeName())) {
						NameValuePair fieldNode = new BasicNameValuePair(recordFieldNode.getNodeName(), recordFieldNode.getTextContent());
						readRecord.add(fieldNode);
					}
				}
				
				result.add(readRecord);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
}
