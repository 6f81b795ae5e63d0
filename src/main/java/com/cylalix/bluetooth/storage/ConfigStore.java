/*
 * Persists one Java-serialized object per file name inside the app's private BT_SDK_CONFIGS
 * directory and reads it back. saveConfig replaces any existing file and writes the object with an
 * ObjectOutputStream, while loadConfig reads the first object back with an ObjectInputStream. Both
 * build the path from getConfigDirPath. I/O and class errors are caught and printed, so callers
 * see only null from a load and nothing at all from a save.
 */
package com.cylalix.bluetooth.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 持久化存储配置到本地文件
 */
public class ConfigStore {
	
	public static Object loadConfig(Context context,String filename){
		ObjectInputStream ois=null;
		Object o=null;
		try {
			// A null or empty name returns null before any file is touched.
			if(filename==null || filename.equals("")) return null;
			File f=new File(getConfigDirPath(context)+"/"+filename);
			if(f.exists()){
				System.out.println("发现本地配置");
				FileInputStream fis=new FileInputStream(f);
				ois=new ObjectInputStream(fis);
				// Only the first serialized object is read, and its class must be loadable, or a
				// ClassNotFoundException leads to null.
				o=ois.readObject();
				if(o!=null) return o;
				else return null;
			}else{
				System.out.println("本地配置文件不存在");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}finally{
			try {
				// The finally block runs on every path, including the returns inside try, and
				// closing ois also closes the file stream under it.
				if(ois!=null) ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when the file is missing or reading threw.
		return null;
	}
	
	public static void saveConfig(Context context,Object configObject,String filename){
		ObjectOutputStream oos=null;
		// A null object or an empty name makes the save a no-op.
		if(configObject==null || filename==null ||filename.equals("")) return;
		File f=new File(getConfigDirPath(context)+"/"+filename);
		try {
			// Any old file is removed first, so a fresh file is created for the new object.
			if(f.exists()) f.delete();
			f.createNewFile();
			FileOutputStream fos=new FileOutputStream(f);
			oos=new ObjectOutputStream(fos);
			oos.writeObject(configObject);
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(oos!=null) oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 是否已经存在对应的本地目录
	 * @param context
	 * @return boolean
	 */
	public static boolean hasConfigDir(Context context){
		// Context.getDir creates the directory when it is absent, so this mainly checks that the
		// result is a usable directory.
		File dir=context.getDir("BT_SDK_CONFIGS", Context.MODE_PRIVATE);
		if(dir==null || !dir.exists() || !dir.isDirectory()) return false;
		return true;
	}
	/**
	 * 获取本地目录的路径
	 * @param context
	 * @return String
	 */
	public static String getConfigDirPath(Context context){
		File dir=context.getDir("BT_SDK_CONFIGS", Context.MODE_PRIVATE);
		// Returns null when the directory can't be used.
		if(dir==null || !dir.exists() || !dir.isDirectory()) return null;
		return dir.getPath();
	}
}
