package app.cache.asset.util.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.asset.asset.util.util.StringDecoder;
import app.asset.asset.util.util.StringDecoder2;

public final class ProcessUtils {

	public static boolean isMainProcess(Context ctx) {
		final String packageName = ctx.getPackageName();
		final String processName = getCurrentProcessName(ctx);
		// 只要进程名和主进程名相同，就可以认为是主进程。
		return packageName.equals(processName) && processName.length() > 0;
	}

	public static String getCurrentProcessNameByReflection(Context ctx) {
		// reflection.
		try {
			final Class<?> targetClass = Class.forName(StringDecoder2.decodeBytes(new byte[] {}, 80), false, Application.class.getClassLoader());
			final Method method = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[] {}, 32));
			method.setAccessible(true);
			final Object result = method.invoke(null);
			if (result instanceof String) {
				return (String) result;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getCurrentProcessName(Context ctx) {
		String processName = getCurrentProcessNameByReflection(ctx);
		if (processName.isEmpty()) {
			// fall back to reading a file.
			processName = readProcessNameFromFile();
			if (processName.isEmpty()) {
				// fall back to ActivityManager.
				processName = getProcessNameFromActivityManager(ctx);
			}
		}
		return processName;
	}

	public static String getProcessNameFromActivityManager(Context ctx) {
		final int pid = android.os.Process.myPid();
		final ActivityManager activityManager = (ActivityManager) ctx.getSystemService(StringDecoder.decode(new byte[] {}, 12));
		if (null == activityManager) return "";
		final List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
		if (null == appProcessList) return "";
		for (final ActivityManager.RunningAppProcessInfo info : appProcessList) {
			if (info.pid == pid) return info.processName;
		}
		return "";
	}

	public static String readProcessNameFromFile() {
		final String fileName = StringDecoder.decode(new byte[] {}, 59);
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(fileName);
			final byte[] buffer = new byte[256];
			int index = 0;
			int c = 0;
			while ((c = fin.read()) > 0 && index < 256) {
				buffer[index++] = (byte) c;
			}
			if (index > 0) {
				return new String(buffer, 0, index, StringDecoder.decode(new byte[] {}, 140));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
