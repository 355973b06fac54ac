// Stand-in for Create's AllConfigs: the server config values the mod reads, with Create's defaults.
package com.simibubi.create.infrastructure.config;

public class AllConfigs {
	private static final CServer SERVER = new CServer();

	public static CServer server() { return SERVER; }

	public static class CServer {
		public final CLogistics logistics = new CLogistics();
	}

	public static class CLogistics {
		/** Ticks between extractions of funnels and similar blocks. */
		public final ConfigInt defaultExtractionTimer = new ConfigInt(8);
	}

	public static class ConfigInt {
		private int value;

		public ConfigInt(int value) { this.value = value; }

		public Integer get() { return value; }

		public void set(int value) { this.value = value; }
	}
}
