// Stand-in for Forge: a player's interaction on one side.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    private final Level level;
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public PlayerInteractEvent(Player player, Level level, InteractionHand hand) {
        super(player);
        this.level = level;
        this.hand = hand;
    }

    /**
     * The level is passed in here; Forge's event takes it from the player.
     */
    public Level getLevel() { return level; }
    public ItemStack getItemStack() { return getEntity().m_21120_(hand); }
    public InteractionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, Level level, InteractionHand hand, Entity target) {
            super(player, level, hand);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
