// Stand-in for NeoForge's ModContainer: the loader hands one to each mod it constructs.
package net.neoforged.fml;

public class ModContainer {
}
