// Stand-in for Minecraft: an interaction's result with its value.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T value) {
    public static <T> InteractionResultHolder<T> m_19092_(T value, boolean isClientSide) {
        return new InteractionResultHolder<>(isClientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, value);
    }
}
