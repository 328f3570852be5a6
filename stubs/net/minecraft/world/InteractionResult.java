// Stand-in for Minecraft: what an interaction came to.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
