// Stand-in for Ponder's SharedTextRegistrationHelper: registers a text several scenes share.
package net.createmod.ponder.api.registration;

public interface SharedTextRegistrationHelper {
	void registerSharedText(String key, String en);
}
