/*
 * Puts the bundled raw resource R.raw.namedb into the app's databases directory, at the same path
 * DataBase opens. buildDatabase copies the resource byte for byte to namedb.db, but only when that
 * file does not exist yet. unZip instead reads the resource as a zip archive and writes each entry
 * under the directory. unZip also keeps a running byte count that getcount returns.
 */
package com.obmelin.name.database;

import android.content.Context;

import com.obmelin.name.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

	public class DataManage 
	{
		private Context context ;		
		private static final String DATABASE_NAME = "namedb.db";
		private String DATABASE_PATH = "";		
		private String outFileName = "";
		/**
		 * Running total of bytes that unZip has written; it is never reset, so repeated calls keep
		 * adding to it.
		 */
		private long lenght = 0;
		
		public DataManage(Context mcontext)
		{			
			this.context = mcontext;
			String packageName = "com.obmelin.name";	
		    DATABASE_PATH = "/data/data/" + packageName + "/databases";
		    outFileName = DATABASE_PATH + "/" + DATABASE_NAME; 		    
		}
		
		/*
		 * 打开资源文件，读取原数据库内容
		 */
		public void buildDatabase() throws Exception 
		{		
			InputStream myInput = this.context.getResources().openRawResource(R.raw.namedb);
			File file = new File(outFileName);
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last directory level; if that fails, buildDatabase throws
			// before any copy starts.
			if (!dir.exists()) 
			{
				if (!dir.mkdir()) 	//创建数据库所在目录
			    {	
			        throw new Exception("创建失败");
			    }
			}
			// An existing file is left as it is, so the copy runs only while namedb.db is absent.
			if (!file.exists()) 
			{
				try 
				{
					 OutputStream myOutput = new FileOutputStream(outFileName);
					 try {
					 //读取文件内容得到输入流之后，就要写到app_path上面了
					 /* 把输入流的内容按缓冲区分块写到输出流中去*/
					 byte[] buffer = new byte[1024];
					 int length;
					 // read returns -1 at end of stream, which stops the loop; data is copied in
					 // 1024-byte chunks.
					 while ((length = myInput.read(buffer)) > 0) 
					 { 
						 myOutput.write(buffer, 0, length); 
					 } 
					 } finally {
		             myOutput.close();
					 }
				 } 
				catch (Exception e) 
					{
						// Copy errors are printed, not rethrown. The partial file is removed, so the
						// next start copies the database again.
						e.printStackTrace();
						file.delete();
					}
			}
			// The resource stream is closed whether a copy ran or was skipped.
			myInput.close();
		}
		
		//解压文件
		public void unZip() throws IOException
		{
			File file = new File(DATABASE_PATH);
			 if (!file.exists()) 
			 { 
				 file.mkdirs();
			 }
			 InputStream myInput = this.context.getResources().openRawResource(R.raw.namedb);
			 ZipInputStream inZip = new ZipInputStream(myInput);
			 ZipEntry zipEntry = inZip.getNextEntry();
			 // This 1 MiB buffer is reused for every entry.
			 byte[] buffer = new byte[1024*1024];
			 while (zipEntry != null) 
			 {
				 if (!zipEntry.isDirectory()) 
				 {
					 // Each entry name is resolved under DATABASE_PATH. FileOutputStream truncates
					 // an existing file, so the new content replaces it.
					 File file1 = new File(DATABASE_PATH + File.separator + zipEntry.getName());
					 file1.createNewFile();
					 FileOutputStream fout = new FileOutputStream(file1);
					 int count = 0;
					 // inZip.read returns only the current entry's data and ends at that entry's
					 // boundary.
					 while ((count = inZip.read(buffer)) > 0) 
					 {
						 fout.write(buffer, 0, count);
						 lenght+=count;
	         		} 
	         		fout.close(); 
				 } 
				 else 
				 {
					  // 如果zipEntry是一个目录，则在数据库目录下创建该目录
					  File file1 = new File(DATABASE_PATH + File.separator + zipEntry.getName());
					  file1.mkdir();
				}
				zipEntry = inZip.getNextEntry(); 
			 } 
			 inZip.close();	 
		}
		
		//已解压的字节数
		public long getcount()
		{
			return lenght;
		}
	
    }
