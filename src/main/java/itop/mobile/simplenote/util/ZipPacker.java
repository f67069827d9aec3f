/*
 * Writes a directory tree into a caller-supplied ZipOutputStream. It recurses only into
 * subdirectories whose names appear in loadPaths and skips files named temp.jpg, myfonts.txt and
 * low.jpg. Entry names append each directory name and "/" to folderName, so folderName should be
 * empty or end with "/". IO errors are printed and packing goes on; the stream is neither finished
 * nor closed here.
 */
package itop.mobile.simplenote.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZIP打包工具
 */
public final class ZipPacker
{
	public final void addDirToZip(ZipOutputStream zos, String folderName, String dirPathName, String[] loadPaths)
	{
		File dirpathFile = new File(dirPathName);

		if(dirpathFile.isDirectory())
		{
			File[] files = dirpathFile.listFiles();
			for(int i = 0; i < files.length; i++)
			{
				File f = files[i];

				if(f.isDirectory())
				{
					// Directories not named in loadPaths are skipped along with everything inside
					// them; the match is by exact name at every depth.
					if(containsName(f.getName(), loadPaths))
					{
						String path = folderName + f.getName() + "/";

						// -- 新建一个目录项，并关闭
						ZipEntry dirEntry = new ZipEntry(folderName + f.getName() + "/");

						try
						{
							zos.putNextEntry(dirEntry);
							zos.closeEntry();
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}

						// For example, folderName "" and directory "img" give the entry "img/",
						// and its files become entries such as "img/a.png".
						this.addDirToZip(zos, path, f.getPath(), loadPaths);
					}
				}
				else
				{
					// -- 屏蔽myfonts.txt, temp.jpg和low.jpg文件
					if("temp.jpg".equals(f.getName()))
					{
						continue;
					}

					if("myfonts.txt".equals(f.getName()))
					{
						continue;
					}

					if("low.jpg".equals(f.getName()))
					{
						continue;
					}

					addFileToZip(zos, folderName, f);
				}
			}
		}
		else
		{
			// A path that is not a directory is packed as a single file under folderName.
			addFileToZip(zos, folderName, dirpathFile);
		}
	}

	/**
	 * 查看是否包含
	 */
	private static boolean containsName(String name, String[] names)
	{
		boolean bRet = false;

		if(TextUtils.isEmpty(name) || names == null || names.length == 0)
		{
			return false;
		}

		for(int i = 0; i < names.length; i++)
		{
			if(TextUtils.isEmpty(names[i]))
			{
				continue;
			}

			if(name.equals(names[i]))
			{
				bRet = true;
				break;
			}
		}

		return bRet;
	}

	private static void addFileToZip(ZipOutputStream zos, String folderName, File f)
	{
		InputStream istream = null;
		ZipEntry zentry = null;

		String filePath = f.getAbsolutePath();

		// The new path is built only when the absolute path contains an ideograph anywhere; the
		// name itself changes only if it contains "记事本".
		if(TextHelper.containsChineseChar(filePath))
		{
			filePath = new File(f.getParentFile(), f.getName().replaceAll("记事本", "TextNote")).getAbsolutePath();
		}

		// Renames the file on disk, not just the entry name. For example, ".../记事本1.txt" becomes
		// ".../TextNote1.txt" before being packed; the folders above keep their names.
		f.renameTo(new File(filePath));
		f = new File(filePath);

		zentry = new ZipEntry(folderName + f.getName());

		try
		{
			zos.putNextEntry(zentry);
			istream = new FileInputStream(f);

			byte[] buffer = new byte[1024];
			int len;

			// Copies in 1024-byte chunks until read returns -1.
			while ((len = istream.read(buffer, 0, 1024)) >= 0)
			{
				zos.write(buffer, 0, len);
			}

			zos.closeEntry();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(istream != null)
				{
					istream.close();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
