// Stand-in for FML's IConfigSpec: a config specification that can be registered with a mod container.
package net.neoforged.fml.config;

public interface IConfigSpec {
    boolean isEmpty();
}
