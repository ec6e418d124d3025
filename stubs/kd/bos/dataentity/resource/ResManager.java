// Stand-in for the host platform: holds no translations, so every text is its own.
package kd.bos.dataentity.resource;

public class ResManager {
	public static String loadKDString(String text, String resId, String project) {
		return text;
	}
}
