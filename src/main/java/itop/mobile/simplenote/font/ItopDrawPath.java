/*
 * Exports a FontsInfo note to a plain-text file laid out like an INI file: a [config] section from
 * HeadSection, then one [wordN] section per glyph. writeToTextFile opens one FileWriter and calls
 * writeHeadSection and then writeDataSection, in that order. The read path only opens the file and
 * logs its raw bytes in 4096-byte chunks; it fills neither section. mDataSection must be set
 * through setDataSection before writing, or the word sections are left out.
 */
package itop.mobile.simplenote.font;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ItopDrawPath {
	public FontsInfo mDataSection;
	public HeadSection mHeadSection;
	
	public ItopDrawPath() {
		mHeadSection = new HeadSection();
	}
	
	/**
	 * Writes one key=value line per setting. With the defaults: backgroundindex=0, fontsize=24,
	 * minfontsize=16, minfontheight=80, minfontwidth=48, screenheight=800, screenwidth=480. A
	 * write error is logged and the rest of the section is skipped.
	 */
	private void writeHeadSection(FileWriter fw)
	{
		if(fw == null || mHeadSection == null) return;
		try {
			fw.write("[config]\n");
			fw.write("backgroundindex="+mHeadSection.getnBKIndex()+"\n");
			fw.write("fontsize="+mHeadSection.getFontSize()+"\n");
			fw.write("minfontsize="+mHeadSection.getMinFontSize()+"\n");
			fw.write("minfontheight="+mHeadSection.getMinFontHeight()+"\n");
			fw.write("minfontwidth="+mHeadSection.getMinFontWidth()+"\n");
			fw.write("screenheight="+mHeadSection.getScreenHeight()+"\n");
			fw.write("screenwidth="+mHeadSection.getScreenWidth()+"\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * For glyph i it writes [wordi], then a line[] line holding the zoom flag, then one line[]
	 * line per non-empty stroke listing its points as comma-separated ints from
	 * DataEncryptUtils.encryptSerPoint. Example: glyph 0, closed, with one stroke of three points
	 * gives [word0], line[]=true, line[]=p1,p2,p3.
	 */
	private void writeDataSection(FileWriter fw)
	{
		if(fw == null || mDataSection == null) return;
		
		try {
			List fontList = mDataSection.getFontList();
			if(fontList != null && fontList.isEmpty() == false)
			{
				for(int i=0;i<fontList.size();i++)
				{
					FontsInfo.MyFont font = (FontsInfo.MyFont)fontList.get(i);

					if(font != null)
					{
						// i counts every list slot, so a null glyph leaves a gap in the word
						// numbering.
						String header = String.format("[word%s]", i);
						fw.write(header+"\n");
						
						PathInfo pathInfo = font.getPathInfo();
						if(pathInfo != null)
						{
							List<PathInfo.SerPath> paths = pathInfo.getPathInfoPointList();
							// A glyph without strokes, such as one from addSpecharsFont, gets only
							// its header; its spechars code is not written.
							if(paths != null && paths.isEmpty() == false)
							{
								String contents = "line[]="+font.getZoom();
								fw.write(contents+"\n");

								for(int j=0;j<paths.size();j++)
								{
									List<PathInfo.SerPoint> points = paths.get(j).getPointList();
									if(points != null && points.isEmpty() == false)
									{
										contents = "line[]=";
										fw.write(contents);

										for(int k=0;k<points.size();k++)
										{
											int nX = DataEncryptUtils.encryptSerPoint(points.get(k));
											
											// No comma follows the last point, so each stroke line
											// ends with a number.
											if(k == points.size() - 1)
											{
												contents = ""+nX;
												fw.write(contents);
											}
											else
											{
												contents = nX+",";
												fw.write(contents);
											}
										}
										fw.write("\n");
									}									
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads the stream in 4096-byte chunks and logs each one as text until the end of the stream;
	 * nothing is stored in mHeadSection.
	 */
	private void readHeadSection(FileInputStream fis)
	{
		if(fis == null) return;
		
		byte[] bt = new byte[4096];
		try {
			while (fis.read(bt) >= 0) {
				String datasection = new String(bt);
				if(datasection.equalsIgnoreCase("font")) break;
				Log.v("headsection = ", datasection);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Logs whatever is left in the stream in 4096-byte chunks; nothing is parsed.
	 */
	private void readDataSection(FileInputStream fis)
	{
		if(fis == null) return;
		
		byte[] bt = new byte[4096];
		try {
			while (fis.read(bt) >= 0) {
				String datasection = new String(bt);
				Log.v("datasection = ", datasection);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getDataSection
	 * 
	 * @return  Return the FontsInfo
	 */
	public FontsInfo getDataSection() {
		return mDataSection;
	}

	/**
	 * getHeadSection
	 * 
	 * @return  Return the HeadSection
	 */
	public HeadSection getHeadSection() {
		return mHeadSection;
	}
	
	/**
	 * read data from text file's path
	 * 
	 * @param filePath
	 */
	public void readFromTextFile(String filePath) {
		// Empty paths and missing files are ignored without any message; both readers share one
		// stream, so the data reader continues from where the head reader stopped.
		if(TextUtils.isEmpty(filePath) == false)
		{
			File f = new File(filePath);
			if(f.exists())
			{
				try {
					FileInputStream fis = new FileInputStream(f);
					readHeadSection(fis);
					readDataSection(fis);
					fis.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setDataSection(FontsInfo pFontsInfo) {
		this.mDataSection = pFontsInfo;
	}
	
	/**
	 * Setting both dimensions also recomputes the minimum font width and height.
	 */
	public void setHeadSectionValue(int sWidth, int sHeight)
	{
		mHeadSection.setScreenWidth(sWidth);
		mHeadSection.setScreenHeight(sHeight);
	}

	/**
	 * write data into text file's path
	 * 
	 * @param filePath
	 */
	public void writeToTextFile(String filePath) {
		// Any exception while opening or writing is logged under the ItopDrawPath tag instead of
		// being thrown.
		if(TextUtils.isEmpty(filePath) == false)
		{
			try {
				File f = new File(filePath);
				if(f.isDirectory())
					f.mkdirs();
				FileWriter fw = new FileWriter(f);
				writeHeadSection(fw);
				writeDataSection(fw);
				
				fw.close();
			} catch (Exception e) {
				Log.e("ItopDrawPath", e.toString());
			}		
		}
	}

	/**
	 * Layout settings written to the [config] section. Minimum font width and height are screen
	 * size divided by ZOOMLEVEL, set both in the constructor and in the screen setters; the
	 * minimum setters can overwrite them until the screen size changes again.
	 */
	class HeadSection {
		public static final int ZOOMLEVEL = 10;
		HeadSection()
		{
			this.nBKIndex = 0;
			this.nScreenWidth = 480;
			this.nScreenHeight = 800;
			this.nFontSize = 24;
			this.nFontStyle = 0;
			// The defaults give 480/10 = 48 and 800/10 = 80.
			this.nMinFontWidth = nScreenWidth/ZOOMLEVEL;
			this.nMinFontHeight = nScreenHeight/ZOOMLEVEL;
			this.nMinFontSize = 16;
		}

		public int getFontSize() {
			return nFontSize;
		}
		
		public int getFontStyle() {
			return nFontStyle;
		}
		
		public int getMinFontHeight() {
			return nMinFontHeight;
		}
		
		public int getMinFontSize() {
			return nMinFontSize;
		}
		
		public int getMinFontWidth() {
			return nMinFontWidth;
		}
			
		public int getScreenHeight() {
			return nScreenHeight;
		}
		
		public int getScreenWidth() {
			return nScreenWidth;
		}
		
		public int getnBKIndex() {
			return nBKIndex;
		}
		
		public void setBKIndex(int nindex) {
			nBKIndex = nindex;
		}
		public void setFontSize(int fontSize) {
			this.nFontSize = fontSize;
		}
		
		public void setFontStyle(int fontStyle) {
			this.nFontStyle = fontStyle;
		}
		
		public void setMinFontHeight(int nMinFontHeight) {
			this.nMinFontHeight = nMinFontHeight;
		}
		
		public void setMinFontSize(int minFontSize) {
			this.nMinFontSize = minFontSize;
		}
		
		public void setMinFontWidth(int nMinFontWidth) {
			this.nMinFontWidth = nMinFontWidth;
		}
		
		public void setScreenHeight(int nHeight) {
			nScreenHeight = nHeight;
			nMinFontHeight = nHeight/ZOOMLEVEL;
		}
		
		/**
		 * Integer division truncates: a width of 725 gives a minimum width of 72.
		 */
		public void setScreenWidth(int nWidth) {
			nScreenWidth = nWidth;
			nMinFontWidth = nWidth/ZOOMLEVEL;
		}
		
		public int nBKIndex;
		public int nScreenWidth;
		public int nScreenHeight;
		public int nFontSize;
		public int nFontStyle;
		public int nMinFontWidth;
		public int nMinFontHeight;
		public int nMinFontSize;
	}

}
