// Stand-in for Minecraft's ResourceLocation: a validated namespace:path identifier.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.util.function.UnaryOperator;
import net.minecraft.ResourceLocationException;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation implements Comparable<ResourceLocation> {
	public static final String DEFAULT_NAMESPACE = "minecraft";
	public static final char NAMESPACE_SEPARATOR = ':';
	public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString).stable();
	public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(ResourceLocation::parse, ResourceLocation::toString);
	private final String namespace, path;

	private ResourceLocation(String namespace, String path) {
		if (!isValidNamespace(namespace)) throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		if (!isValidPath(path)) throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}
	public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }
	public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation(DEFAULT_NAMESPACE, path); }
	public static ResourceLocation parse(String s) { return bySeparator(s, NAMESPACE_SEPARATOR); }
	public static ResourceLocation bySeparator(String s, char sep) {
		int i = s.indexOf(sep);
		return i < 0 ? withDefaultNamespace(s) : new ResourceLocation(i == 0 ? DEFAULT_NAMESPACE : s.substring(0, i), s.substring(i + 1));
	}
	public static ResourceLocation tryParse(String s) { try { return parse(s); } catch (ResourceLocationException e) { return null; } }
	public static DataResult<ResourceLocation> read(String s) {
		try { return DataResult.success(parse(s)); } catch (ResourceLocationException e) { return DataResult.error(() -> "Not a valid resource location: " + s + " " + e.getMessage()); }
	}
	/**
	 * The empty-namespace check exists only in this stub: the game's isValidNamespace tests each
	 * character alone, so fromNamespaceAndPath("", path) succeeds there but throws here.
	 */
	public static boolean isValidNamespace(String s) { return !s.isEmpty() && s.chars().allMatch(c -> c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.'); }
	public static boolean isValidPath(String s) { return s.chars().allMatch(c -> c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.'); }

	public String getNamespace() { return namespace; }
	public String getPath() { return path; }
	public ResourceLocation withPath(String p) { return new ResourceLocation(namespace, p); }
	public ResourceLocation withPath(UnaryOperator<String> f) { return withPath(f.apply(path)); }
	public ResourceLocation withPrefix(String p) { return withPath(p + path); }
	public String toLanguageKey() { return namespace + "." + path; }
	public String toLanguageKey(String prefix) { return prefix + "." + toLanguageKey(); }
	public String toLanguageKey(String prefix, String suffix) { return prefix + "." + toLanguageKey() + "." + suffix; }
	public int compareTo(ResourceLocation o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
	@Override public boolean equals(Object o) { return this == o || o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
	@Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
	@Override public String toString() { return namespace + ":" + path; }
}
