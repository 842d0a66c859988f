/*
 * Two helpers that return text. One runs a command and collects its standard output; the other
 * reads a file line by line. Both first defer to PatchProxy when it reports isSupported.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

public class Bridge {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String execByRuntime(String cmd) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{cmd}, null, changeQuickRedirect, true, 2202,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		Process process  = null;
		InputStreamReader reader = null;
		BufferedReader bufferedReader = null;
		try{
			// exec(String) splits the command on whitespace, so quoted arguments are not kept
			// together. Only standard output is read, not standard error.
			process = Runtime.getRuntime().exec(cmd);
			reader = new InputStreamReader(process.getInputStream());
			bufferedReader = new BufferedReader(reader);
			StringBuilder os = new StringBuilder();
			int ch;
			char[] buffer = new char[4096];
			while ((ch = bufferedReader.read(buffer)) > 0) {
				os.append(buffer, 0, ch);
			}
			return os.toString();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// This also runs after the return inside the try, closing both readers and destroying
			// the process. Any exception makes the method return null.
			if(reader!=null){
				try {
					reader.close();
				}catch (Throwable t){

				}
			}
			if(bufferedReader!=null){
				try {
					bufferedReader.close();
				}catch (Throwable t){

				}
			}
			if(process!=null){
				try {
					process.destroy();
				}catch (Throwable t){

				}
			}

		}
		return null;
	}

	public static String read(String path) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2203,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		try {
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new FileReader(path));
			String first = br.readLine();
			// Lines are rejoined with '\n' and the whole result is trimmed. A missing or
			// unreadable file and an empty file therefore all give "".
			sb.append(first != null ? first : "");
			String line;
			while ((line = br.readLine()) != null) {
				sb.append('\n');
				sb.append(line);
			}
			br.close();
			return sb.toString().trim();
		} catch (Exception e) {
		}
		return "";
	}

}
