/*
 * Parses an XML reply of the form documented below into a list of head name/value pairs and a list
 * of data records, where each record is a list of name/value pairs. parse turns the string into
 * UTF-8 bytes, and parseStream builds a DOM document. parseHeadSection and parseDataSection then
 * fill headParams and dataParams through parseParameterList and parseParameter. The two result
 * lists are fields reused across calls, so the getters reflect only a parse that returned true;
 * after a failure they may still hold an earlier call's data.
 */
package itop.mobile.simplenote.parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import itop.mobile.simplenote.util.StringHelper;

/**
 * 使用DOM方式解析字串结果，该解析类仅支持如下的返回格式：
 * 	<function>
 *		<head>
 *			<parameter>
 *				<name></name>
 *				<value></value>
 *			</parameter>
 *			...
 *			<parameter>
 *				<name></name>
 *				<value></value>
 *			</parameter>
 *		</head>
 *		<body>
 *			<data>
 *				<parameter>
 *					<name></name>
 *					<value></value>
 *				</parameter>
 *				...
 *				<parameter>
 *					<name></name>
 *					<value></value>
 *				</parameter>
 *			</data>
 *			<data>
 *				<parameter>
 *					<name></name>
 *					<value></value>
 *				</parameter>
 *				...
 *				<parameter>
 *					<name></name>
 *					<value></value>
 *				</parameter>
 *			</data>
 *			...
 *			<data>
 *				<parameter>
 *					<name></name>
 *					<value></value>
 *				</parameter>
 *				...
 *				<parameter>
 *					<name></name>
 *					<value></value>
 *				</parameter>
 *			</data>
 *		</body>
 *	</function>
 * */
public final class DomResultParser implements ResultParser {
	
	/**
	 * Set up once in the constructor; builder is reused for every parse, and document keeps the
	 * most recently parsed tree.
	 */
	private DocumentBuilderFactory factory = null;
	private DocumentBuilder builder = null;
	private Document document = null;
	
	/** 解析得到的head参数列表，首包参数 */
	private List headParams = null;
	
	/** 解析得到的data参数列表 */
	private List dataParams = null;
	
	/** 待解析的参数 */
	private List pendingParams = null;
	
	/** 待解析的数据 */
	private List pendingData = null;
	
	/**
	 * 构造方法
	 */
	public DomResultParser() {
		// If setting the feature fails, the error is printed and the factory is used without it.
		if (null == factory) {
			factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE声明，防止外部实体注入
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}
		
		if (null == builder) {
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 解析传入的参数流，并将解析得到的head参数与data数据分别保存
	 * @param istream：待解析的数据流
	 * @return 如果解析成功，返回true，否则返回false。
	 */
	private boolean parseStream(InputStream istream) {
		if (istream == null) {
			return false;
		}
		
		try {
			// SAXException and IOException are printed and reported as false rather than thrown.
			document = builder.parse(istream);
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		// 处理document
		if (document == null) {
			return false;
		}
		
		Element rootElement = document.getDocumentElement();
		
		// 读取head域数据
		if (rootElement != null && parseHeadSection(rootElement)) {
			// The body is read only when the head step succeeded, so true means both sections
			// parsed; if the head fails, dataParams keeps what an earlier call left in it.
			return parseDataSection(rootElement);
		}
		
		return false;
	}
	
	/**
	 * 解析返回参数的head域
	 * @param rootElement：根元素
	 * @return 如果成功，则返回true；否则返回false
	 */
	private boolean parseHeadSection(Element rootElement) {
		boolean result = false;
		
		if (null == rootElement) {
			return result;
		}
		
		// getElementsByTagName searches all descendants, so exactly one head element anywhere
		// under the root is required, and it must contain at least one parameter; otherwise false
		// is returned and headParams is left unchanged.
		NodeList headList = rootElement.getElementsByTagName("head");
		if ((headList != null) && (1 == headList.getLength())) {
			Element head = (Element)headList.item(0);
			NodeList parameters = head.getElementsByTagName("parameter");
			
			if ((parameters != null) && (parameters.getLength() > 0)) {
				if (headParams == null) {
					headParams = new ArrayList();
				}
				
				// The list object is reused and cleared, so a list obtained earlier from
				// getHeadParams changes here too.
				headParams.clear();
				for (int i = 0; i < parameters.getLength(); i++) {
					NameValuePair param = parseParameter((Element)parameters.item(i));
					
					if (param != null) {
						headParams.add(param);
					}
				}
				
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 解析返回参数的body域
	 * @param rootElement：根元素
	 * @return 如果成功，则返回true；否则返回false
	 */
	private boolean parseDataSection(Element rootElement) {
		boolean result = false;
		
		if (null == rootElement) {
			return result;
		}
		
		NodeList bodyList = rootElement.getElementsByTagName("body");
		// Exactly one body element is required, but zero data elements still return true with an
		// empty dataParams.
		if ((bodyList != null) && (1 == bodyList.getLength())) {
			
			Element body = (Element)bodyList.item(0);
			NodeList dataList = body.getElementsByTagName("data");
			
			if (dataList != null) {
				if (dataParams == null) {
					dataParams = new ArrayList();
				}
				
				dataParams.clear();
				for (int i = 0; i < dataList.getLength(); i++) {
					List dataItemList = null;
					try {
						// Each data element yields a list of pairs. A node whose cast to Element
						// fails is skipped, and a data element without parameters is not added, so
						// record indexes can differ from data positions.
						dataItemList = parseParameterList((Element)dataList.item(i));
					} catch (ClassCastException cce){
						cce.printStackTrace();
						continue;
					}
					
					if ((dataItemList != null) && !dataItemList.isEmpty()) {
						dataParams.add(dataItemList);
					}
				}
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * 解析得到元素element所包含的所有parameter列表
	 * @param element：待解析的元素
	 * @return 解析得到的parameter列表
	 */
	private static List parseParameterList(Element element) {
		if (element == null) {
			return null;
		}
		
		NodeList parameters = element.getElementsByTagName("parameter");
		if ((parameters != null) && (parameters.getLength() > 0)) {
			List dataItemList = new ArrayList();
			
			for (int j = 0;	j < parameters.getLength(); j++) {
				NameValuePair param = parseParameter((Element)parameters.item(j));
				
				if (param != null) {
					dataItemList.add(param);
				}
			}
			
			return dataItemList;
		} 
		
		return null;
	}
	
	/**
	 * 解析结果参数列表中的参数与参数值，并返回解析到的参数键值
	 * @param the_parameter 待解析的parameter元素
	 * @return 返回待解析元素解析后所构造的参数与参数值
	 */
	private static NameValuePair parseParameter(Element the_parameter) {
		NameValuePair nvp = null;
		String name = null;
		String value = null;
		
		// 解析the_parameter
		if (the_parameter == null) {
			// Null is returned only for a null element or one without child nodes.
			return nvp;
		}
		NodeList elements = the_parameter.getChildNodes();
		if ((elements == null) || (elements.getLength() <= 0)) {
			return nvp;
		}
		
		// Only direct element children are read, so whitespace text nodes are ignored. A repeated
		// name or value element keeps the last one, and a missing one leaves that part null before
		// trimNullable. For example, <name>result</name><value>0</value> gives the pair result/0.
		for (int j = 0; j < elements.getLength(); j++) {
			Node node = elements.item(j);
			if (Node.ELEMENT_NODE == node.getNodeType()) {
				if ("name".equalsIgnoreCase(node.getNodeName())) {
					name = node.getTextContent();
				} else if ("value".equalsIgnoreCase(node.getNodeName())) {
					value = node.getTextContent();
				}
			}
		}
		
		nvp = new BasicNameValuePair(StringHelper.trimNullable(name), StringHelper.trimNullable(value));
		
		return nvp;
	}
	
	/**
	 * 获取解析得到的head参数列表
	 */
	@Override
	public List getHeadParams() {
		// Returns the internal list itself, not a copy.
		return this.headParams;
	}
	
	/**
	 * 根据传递进来的结果字串对其进行解析
	 * @param result 需要解析的结果字串
	 * @return 如果解析成功，则返回true，否则返回false
	 */
	@Override
	public boolean parse(String result) {
		boolean ret = false;
		
		// Empty input fails before any parsing, leaving earlier results in place.
		if (StringHelper.isEmpty(result)) {
			return false;
		}
		
		InputStream istream = null;
		try {
			// Java always supports UTF-8, so this catch is not reached in practice.
			istream = new ByteArrayInputStream(result.getBytes("utf-8"));
			ret = parseStream(istream);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		return ret;
	}
	
	/**
	 * 获取解析所得到的数据参数列表
	 * @return 返回解析得到的参数列表
	 */
	@Override
	public List getDataParams() {
		return this.dataParams;
	}
	
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		
		// Drops references and clears the lists, which also empties any list a caller still holds
		// from the getters.
		if (factory != null) {
			factory = null;
		}
		
		if (document != null) {
			document = null;
		}
		
		if (headParams != null) {
			headParams.clear();
			headParams = null;
		}
		
		if (dataParams != null) {
			dataParams.clear();
			dataParams = null;
		}
		
		if (pendingParams != null) {
			pendingParams.clear();
			pendingParams = null;
		}
		if (pendingData != null) {
			pendingData.clear();
			pendingData = null;
		}
	}
}
