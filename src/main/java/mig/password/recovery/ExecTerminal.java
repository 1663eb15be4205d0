package mig.password.recovery;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs commands through the device's root shell, su.
 */
public class ExecTerminal {

	/**
	 * Whether su grants root: it must run "id" as uid 0.
	 */
	public boolean checkSu() {
		String output = execSu("id");
		return output != null && output.contains("uid=0");
	}

	/**
	 * Runs the commands, one per line, in a root shell and returns what they print. Returns null
	 * when su is missing, refuses root or the commands fail.
	 */
	public String execSu(String commands) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			OutputStream stdin = process.getOutputStream();
			stdin.write((commands + "\nexit\n").getBytes());
			stdin.flush();
			stdin.close();
			InputStream stdout = process.getInputStream();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = stdout.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			if (process.waitFor() != 0)
				return null;
			return output.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (process != null)
				process.destroy();
		}
	}
}
