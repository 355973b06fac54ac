// Stand-in for Catnip's Lang: id formatting and LangBuilder entry points.
package net.createmod.catnip.lang;

import java.util.Locale;

public class Lang {
	public static String asId(String name) { return name.toLowerCase(Locale.ROOT); }


	public static LangBuilder builder(String namespace) { return new LangBuilder(namespace); }

	public static Object[] resolveBuilders(Object[] args) {
		Object[] out = args.clone();
		for (int i = 0; i < out.length; i++) if (out[i] instanceof LangBuilder b) out[i] = b.component();
		return out;
	}
}
