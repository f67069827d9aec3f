/*
 * Keeps a handwritten note as a list of glyphs, each a set of recorded strokes, plus the glyph
 * currently being drawn. Touch input goes through start, move and end into the current glyph, and
 * each end stores a snapshot in the undo list, which unDo walks backwards to restore earlier
 * states. The add methods commit the current glyph to the list and clear the undo history. When
 * the last committed glyph is still open (zoom false), they merge the new strokes into it. The
 * whole object, glyphs included, is persisted with Java serialization through load and save.
 */
package itop.mobile.simplenote.font;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class FontsInfo implements Serializable {
	private static final long serialVersionUID = -7377097614945222286L;
	/**
	 * Committed glyphs in drawing order; a raw list holding MyFont instances, cast on each read.
	 */
	private List myFontList;
	private MyFont myFont;
	/**
	 * Snapshots taken at each end call; the newest entry mirrors the current glyph, so unDo
	 * discards it before restoring the one below.
	 */
	private List undoFontList;
	/**
	 * Set by unDo and cleared by start, move, end and addLastMyFont; while set, clearCurrentMyFont
	 * does nothing.
	 */
	private boolean undoEvent;
	/**
	 * Starts true and is cleared by the first unDo that removes a snapshot; when no snapshots
	 * exist it decides whether unDo returns 0 or 1.
	 */
	private boolean firstUnDoEvent;
	
	public FontsInfo()
	{
		myFontList = new ArrayList();
		undoFontList = new ArrayList();
		firstUnDoEvent = true;
		undoEvent = false;
		myFont = new MyFont();		
	}
	
	/**
	 * Any failure (missing file, corrupt stream, unknown class) is logged and yields a new empty
	 * instance, so callers never receive null.
	 */
	public static FontsInfo load(String sPath)
	{
		FontsInfo fontsInfo = null;
		ObjectInputStream inputStream = null;
		FileInputStream fileStream = null;
		
		try {
			fileStream = new FileInputStream(sPath);
			inputStream = new ObjectInputStream(fileStream);
			fontsInfo = (FontsInfo)inputStream.readObject();
        } catch (StreamCorruptedException e) {
        	e.printStackTrace();
        	return new FontsInfo();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return new FontsInfo();
		} catch (IOException e) {
			e.printStackTrace();
			return new FontsInfo();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return new FontsInfo();
        } finally {
        	// Closing the object stream also closes the file stream under it; the file stream is
        	// closed on its own only when wrapping it failed.
        	if(inputStream != null)
        	{
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				inputStream = null;
        	}
        	else if(fileStream != null)
        	{
        		try {
        			fileStream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	// Also covers a file that deserializes to null; this runs before the return below, so
        	// the fresh instance is what is returned.
        	if(fontsInfo == null)
        	{
        		fontsInfo = new FontsInfo();
        	}
        }
		return fontsInfo;
	}
	
	/**
	 * Commits the current glyph and leaves it open (zoom false). An empty current glyph only
	 * clears the undo history. If the last committed glyph is open, the new strokes are appended
	 * to it and its bounds are widened with compareMMP; otherwise the current glyph is appended.
	 * Example: list [A closed], commit B gives [A, B open]; commit C then gives [A, B+C open].
	 */
	public void addLastMyFont()
	{
		undoFontList.clear();//清空撤销列表
		undoEvent = false;
		
		if(myFont == null)
		{
			myFont = new MyFont();
		}
		else
		{
			if(myFont.getPathInfo().getPathInfoPointList().size() == 0)
			{	
				//没有改变字体
				
				return;
			}
			int nSize = myFontList.size();
			if(nSize > 0)
			{
				//注：如果myFontList已经有数据了，但是最后一个字不能整形
				//把这个点添加到最后一个点
				MyFont font = (MyFont)myFontList.get(nSize-1);
				if(font.getZoom() == false)
				{
					PathInfo pathInfo = font.getPathInfo();
					
					List<PathInfo.SerPath> myfontPointPath = myFont.getPathInfo().getPathInfoPointList();
					List<PathInfo.SerPath> fontPointPath = pathInfo.getPathInfoPointList();
					fontPointPath.addAll(myfontPointPath);
					
					font.getPathInfo().compareMMP(myFont.getPathInfo().getMinMaxPoint());

					font.setZoom(false);
					myFontList.remove(myFontList.size()-1);
					myFontList.add(font);
					
					myFont = new MyFont();
					
					return;
				}
			}
			
			//上一个字不能整形，直接添加一个新的字
			myFont.setZoom(false);
			myFontList.add(myFont);
			
			myFont = new MyFont();
		}
	}
	
	/**
	 * Works like addLastMyFont but closes the glyph (zoom true), so the next commit starts a new
	 * glyph. With an empty current glyph it instead closes every committed glyph. It clears the
	 * undo history but leaves undoEvent unchanged.
	 */
	public void addMyFont()
	{
		undoFontList.clear();//清空撤销列表

		
		if(myFont == null)
		{
			myFont = new MyFont();
		}
		else
		{
			if(myFont.getPathInfo().getPathInfoPointList().size() == 0)
			{
				//没有改变字体
				if(myFontList.size() > 0)
				{
					for(MyFont font:(List<MyFont>)myFontList)
					{
						font.setZoom(true);
					}
				}

				return;
			}
			
			if(myFontList.size() > 0)
			{
				//注：如果myFontList已经有数据了，但是最后一个字不能整形
				//把这个点添加到最后一个点
				MyFont font = (MyFont)myFontList.get(myFontList.size()-1);
				if(font.getZoom() == false)
				{
					List<PathInfo.SerPath> myfontPointPath = myFont.getPathInfo().getPathInfoPointList();
					List<PathInfo.SerPath> fontPointPath = font.getPathInfo().getPathInfoPointList();
					fontPointPath.addAll(myfontPointPath);
					
					font.getPathInfo().compareMMP(myFont.getPathInfo().getMinMaxPoint());

					font.setZoom(true);
					myFontList.remove(myFontList.size()-1);
					myFontList.add(font);

					myFont = new MyFont();
					
					return;
				}
			}
			
			//上一个字不能整形，直接添加一个新的字
			myFont.setZoom(true);
			myFontList.add(myFont);
			
			myFont = new MyFont();
		}
	}
	
	/**
	 * Appends a stroke-less glyph that carries only the spechars code; marking it closed stops
	 * later commits from merging strokes into it.
	 */
	public void addSpecharsFont(int spechars)
	{
		MyFont font = new MyFont();
		font.setSpechars(spechars);
		font.setZoom(true);
		
		myFontList.add(font);
	}
	

    /**
     * Skipped right after an unDo. Otherwise it discards the in-progress glyph, and if the last
     * committed glyph is still open it removes that glyph too and returns true; every other case
     * returns false.
     */
    public boolean clearCurrentMyFont(){
		if(undoEvent == false){			
			int nLen = myFontList.size();
			if(nLen > 0){				
				MyFont font = (MyFont)myFontList.get(nLen-1);
				if(font.getZoom() == false){
					myFontList.remove(nLen-1);
					myFont = new MyFont();
					return true;
				}
			}
			myFont = new MyFont();
		}
		
		return false;
	}
	

	
	/**
	 * Removes one glyph and returns the index it occupied. An open last glyph is treated as still
	 * in progress, so the glyph before it is removed instead. Example: size 3 with the last open
	 * removes index 1 and returns 1; size 3 with the last closed removes index 2 and returns 2.
	 * Sizes 0 and 1 both return 0.
	 */
	public int deleteMyFont()
	{	
		int index = 0;
		int size = myFontList.size();
		
		if(size == 1)
		{
			myFontList.remove(0);	
		}
		else if(size >= 2)
		{
			MyFont font = (MyFont)myFontList.get(size-1);
			if(font.getZoom() == true)
			{
				myFontList.remove(size-1);
				
				index = size-1;
			}
			else
			{
				myFontList.remove(size-2);
				
				index = size-2;
			}				
		}
		
		return index;
	}
	
	/**
	 * Finishes the stroke, then stores a snapshot of the current glyph's path and zoom flag so
	 * unDo can come back to this state.
	 */
	public void end(int x, int y, int color) {
		myFont.lineEnd(x,y,color);


		MyFont endFont = new MyFont();
		endFont.setZoom(myFont.getZoom());
		endFont.setPathInfo(myFont.getPathInfo());
		undoFontList.add(endFont);
		
		undoEvent = false;
	}
	
	public MyFont getCurrentFont()
	{
		return myFont;
	}
	
	public List getFontList()
	{
		return myFontList;
	}
	
	public void move(int x, int y) {
		myFont.lineMove(x,y);
		undoEvent = false;
	}
		
	public void save(String sPath)
	{
		//write into the given path by serialization.
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(sPath));
			out.writeObject(this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void setFirstUndoEvent(boolean bFirst)
	{
		firstUnDoEvent = bFirst;
	}
	
	public void setMyFontZoom(boolean bZoom)
	{
		myFont.setZoom(bZoom);
	}
	
	public void start(int x, int y) {
		myFont.lineStart(x, y);
		undoEvent = false;
	}
	
	public List transfer(MyFont myfont)
	{
		return myfont.getPathInfo().transfer();
	}
	
	/**
	 * 
	 * @return 0: no more can undo, 1:no path drawed, 2:success
	 */
	public int unDo()
	{
		// Each call drops the newest snapshot and copies the one below it into the current glyph.
		// Example with snapshots [A,B,C]: the first call drops C, restores B and returns 2; the
		// next drops B and restores A; the next drops A, resets the glyph and returns 1; once the
		// list is empty and firstUnDoEvent is already cleared, it returns 1 again.
		int nRet = 0;
		undoEvent = true;
		int undoFontListSize = undoFontList.size();
		if(undoFontListSize == 0)
		{
			if(firstUnDoEvent == true)
			{
				return 0;
			}
			nRet = 1;
		}
		else
		{
			if(firstUnDoEvent == true)
			{
				undoFontList.remove(undoFontListSize-1);//Remove the current MyFont;
				undoFontListSize = undoFontList.size();
				firstUnDoEvent = false;
				if(undoFontListSize == 0)
				{
					myFont = new MyFont();
					return 1;
				}
				MyFont undoMyfont = (MyFont)undoFontList.get(undoFontListSize-1);
				myFont.setPathInfo(undoMyfont.getPathInfo());
				myFont.setZoom(undoMyfont.getZoom());
			}
			else
			{
				undoFontList.remove(undoFontListSize-1);//Remove the current MyFont;
				undoFontListSize = undoFontList.size();
				if(undoFontListSize == 0)
				{
					myFont = new MyFont();
					return 1;
				}
				MyFont undoMyfont = (MyFont)undoFontList.get(undoFontListSize-1);
				myFont.setPathInfo(undoMyfont.getPathInfo());
				myFont.setZoom(undoMyfont.getZoom());
			}
			
			nRet = 2;
		}
		return nRet;
	}
	
	/**
	 * One glyph: its strokes, whether it is closed (isZoom true), and a spechars code that stays
	 * -1 unless addSpecharsFont sets it. As a non-static inner class, each instance is tied to a
	 * FontsInfo, and serializing it also serializes that outer object.
	 */
	public class MyFont implements Serializable {
		private static final long serialVersionUID = -461425335789230584L;

		private PathInfo fontPathInfo;
		private boolean isZoom;
		private int spechars;
		
		public MyFont()
		{
			spechars = -1;
			this.isZoom = false;
			fontPathInfo = new PathInfo();
			spechars = -1;
		}
		
		public PathInfo getPathInfo()
		{
			return fontPathInfo;
		}
		
		public int getSpechars()
		{
			return spechars;
		}
		
		public boolean getZoom()
		{
			return isZoom;
		}
		
		public void lineEnd(int x, int y, int color) {
			fontPathInfo.lineEnd(x,y,color);
		}
		
		public void lineMove(int x, int y) {
			fontPathInfo.lineMove(x,y);
		}
		
		public void lineStart(int x, int y) {
			fontPathInfo.lineStart(x, y);
		}
		
		/**
		 * Builds a new PathInfo and gives it the source's point list and min/max point, instead of
		 * keeping the source PathInfo object itself.
		 */
		public void setPathInfo(PathInfo pathInfo)
		{
			fontPathInfo = new PathInfo();
			fontPathInfo.setPathInfoPointList(pathInfo.getPathInfoPointList());
			fontPathInfo.setMinMaxPoint(pathInfo.getMinMaxPoint());
		}
		
		public void setSpechars(int spechars)
		{
			this.spechars = spechars;
		}
		
		public void setZoom(boolean zoom)
		{
			this.isZoom = zoom;
		}
	}
	
}
