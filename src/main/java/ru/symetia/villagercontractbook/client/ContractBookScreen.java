/*
 * Draws the contract book as two panels: a searchable, scrollable list of villager entries read
 * from the book stack, and the selected entry's trades. The selection and scroll fields are
 * positions in the filtered list, so each path that rebuilds it clamps or resets them. Find asks
 * VillagerFinder to mark the chosen villager, and Delete sends a removal packet. The list only
 * changes when entries are reread, as replaceBook does.
 */
package ru.symetia.villagercontractbook.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import ru.symetia.villagercontractbook.data.ContractBookData;
import ru.symetia.villagercontractbook.network.ModNetwork;
import ru.symetia.villagercontractbook.network.RemoveContractPacket;

public class ContractBookScreen extends Screen {
    /**
     * Book size in pixels, centred by left() and top(); a 480-wide screen gives (480 - 340) / 2 =
     * 70.
     */
    private static final int W = 340;
    private static final int H = 230;

    /**
     * Colors are ARGB; LIST_BG and DETAIL_BG have partial alpha so the page shows through the
     * panels.
     */
    private static final int FRAME = 0xFF1F5E3C;
    private static final int COVER = 0xFF2A241C;
    private static final int PAGE = 0xFFE8D9B8;
    private static final int PAGE_EDGE = 0xFFCDB892;
    private static final int INK = 0xFF2B2116;
    private static final int MUTED = 0xFF6E5B45;
    private static final int EMERALD = 0xFF2F8F5B;
    private static final int GOLD = 0xFFB8923E;
    private static final int DANGER = 0xFF9E4336;
    private static final int LIST_BG = 0x66C4B089;
    private static final int DETAIL_BG = 0x55C4B089;

    private ItemStack book;
    private InteractionHand hand;
    private EditBox searchBox;
    private Button findButton;
    private Button deleteButton;

    private List<ContractBookData.ContractEntry> allEntries = List.of();
    private List<ContractBookData.ContractEntry> filtered = List.of();
    private int selectedIndex;
    private int listScroll;
    private int tradeScroll;

    public ContractBookScreen(ItemStack book, InteractionHand hand) {
        super(Component.m_237115_("screen.villagercontractbook.title"));
        this.book = book;
        this.hand = hand;
    }

    /**
     * Stores the result of m_41777_ on the new stack and rereads the entries; the query carries
     * over and the selection is clamped to the new size.
     */
    public void replaceBook(ItemStack book, InteractionHand hand) {
        this.book = book.m_41777_();
        this.hand = hand;
        refreshEntries();
    }

    private int left() { return (this.f_96543_ - W) / 2; }
    private int top() { return (this.f_96544_ - H) / 2; }

    @Override
    protected void m_7856_() {
        // The text is read from the old box before it is replaced, so a repeat call keeps the
        // query. refreshEntries runs before the buttons exist, which is why updateActionButtons
        // checks for null.
        String query = searchBox == null ? "" : searchBox.m_94155_();
        refreshEntries();
        int x = left();
        int y = top();

        this.searchBox = new EditBox(this.f_96547_, x + 28, y + 40, 132, 14,
                Component.m_237115_("screen.villagercontractbook.search"));
        this.searchBox.m_94182_(true);
        this.searchBox.m_94202_(INK);
        this.searchBox.m_94205_(MUTED);
        this.searchBox.m_94199_(40);
        this.searchBox.m_257771_(Component.m_237115_("screen.villagercontractbook.search_hint"));
        this.searchBox.m_94144_(query);
        // The responder is attached only after the old query is put back, so restoring it does not
        // go through onSearch and reset the selection and scrolls.
        this.searchBox.m_94151_(this::onSearch);
        this.m_142416_(this.searchBox);

        // The buttons sit at y + H - 36 = y + 194, under the detail panel that ends at y + 188.
        // Delete starts 82 px right of Find, 4 px past Find's 78 px width.
        this.findButton = Button.m_253074_(Component.m_237115_("screen.villagercontractbook.find"), b -> onFindSelected())
                .m_252987_(x + 174, y + H - 36, 78, 18)
                .m_253136_();
        this.deleteButton = Button.m_253074_(Component.m_237115_("screen.villagercontractbook.delete"), b -> onDeleteSelected())
                .m_252987_(x + 174 + 82, y + H - 36, 54, 18)
                .m_253136_();
        updateActionButtons();
        this.m_142416_(this.findButton);
        this.m_142416_(this.deleteButton);
    }

    private void updateActionButtons() {
        // The buttons are enabled whenever anything matches, because every path keeps
        // selectedIndex inside a non-empty filtered list.
        boolean hasSelection = !filtered.isEmpty();
        if (findButton != null) findButton.f_93623_ = hasSelection;
        if (deleteButton != null) deleteButton.f_93623_ = hasSelection;
    }

    private void onFindSelected() {
        if (filtered.isEmpty() || selectedIndex < 0 || selectedIndex >= filtered.size()) return;
        ContractBookData.ContractEntry entry = filtered.get(selectedIndex);
        Component label = Component.m_237113_(displayName(entry));
        // On success the found message is shown and m_7379_ is called; otherwise the not_nearby
        // message appears and the screen stays.
        boolean found = VillagerFinder.findAndMark(entry.uuid(), label);
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            if (found) {
                f_96541_.f_91074_.m_5661_(
                        Component.m_237110_("message.villagercontractbook.found", label), true);
                this.m_7379_();
            } else {
                f_96541_.f_91074_.m_5661_(
                        Component.m_237110_("message.villagercontractbook.not_nearby", label), true);
            }
        }
    }

    private void onDeleteSelected() {
        if (filtered.isEmpty() || selectedIndex < 0 || selectedIndex >= filtered.size()) return;
        ContractBookData.ContractEntry entry = filtered.get(selectedIndex);
        // The marker is dropped at once so that villager's name tag stops being replaced; the
        // entry stays listed until refreshEntries runs again.
        VillagerFinder.clearIf(entry.uuid());
        // The hand goes with the UUID so the packet says which hand's book the request concerns.
        ModNetwork.CHANNEL.sendToServer(new RemoveContractPacket(entry.uuid(), hand));
    }

    private void refreshEntries() {
        this.allEntries = ContractBookData.read(book);
        applyFilter(searchBox == null ? "" : searchBox.m_94155_());
        // Clamps to 0..size-1, or to 0 when nothing matches; index 6 with 4 matches becomes 3.
        selectedIndex = Mth.m_14045_(selectedIndex, 0, Math.max(0, filtered.size() - 1));
        updateActionButtons();
    }

    private void onSearch(String value) {
        applyFilter(value);
        // The old indexes referred to the old list, so the selection and both scrolls return to
        // the top.
        selectedIndex = 0;
        listScroll = 0;
        tradeScroll = 0;
        updateActionButtons();
    }

    private void applyFilter(String query) {
        // Matching is case-insensitive under Locale.ROOT and ignores surrounding spaces, so "
        // Farmer " and "farmer" filter alike.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            this.filtered = new ArrayList<>(allEntries);
            return;
        }
        this.filtered = new ArrayList<>();
        for (ContractBookData.ContractEntry entry : allEntries) {
            if (matches(entry, q)) filtered.add(entry);
        }
    }

    /**
     * True if the query is a substring of the display name, the profession, or the m_41786_ text
     * of any trade's result, costA or costB. costB is skipped when m_41619_ is true, as in
     * renderDetails.
     */
    private boolean matches(ContractBookData.ContractEntry entry, String q) {
        if (displayName(entry).toLowerCase(Locale.ROOT).contains(q)) return true;
        if (entry.professionName().getString().toLowerCase(Locale.ROOT).contains(q)) return true;
        for (ContractBookData.TradeLine trade : entry.trades()) {
            if (trade.result().m_41786_().getString().toLowerCase(Locale.ROOT).contains(q)) return true;
            if (trade.costA().m_41786_().getString().toLowerCase(Locale.ROOT).contains(q)) return true;
            if (!trade.costB().m_41619_() && trade.costB().m_41786_().getString().toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }

    private static String displayName(ContractBookData.ContractEntry entry) {
        String profession = entry.professionName().getString();
        // A null or blank name, or one equal to the profession ignoring case, falls back to the
        // translated villager label; name "farmer" with profession "Farmer" shows that label.
        if (entry.name() == null || entry.name().isBlank() || entry.name().equalsIgnoreCase(profession)) {
            return Component.m_237115_("entity.minecraft.villager").getString();
        }
        return entry.name();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        int x = left();
        int y = top();

        // Cover (dark border + fill).
        g.m_280509_(x - 3, y - 3, x + W + 3, y + H + 3, FRAME);
        g.m_280509_(x, y, x + W, y + H, COVER);
        // Parchment page.
        g.m_280509_(x + 10, y + 10, x + W - 10, y + H - 10, PAGE);
        // Spine edge.
        g.m_280509_(x + 10, y + 10, x + 18, y + H - 10, PAGE_EDGE);
        g.m_280509_(x + 18, y + 10, x + 20, y + H - 10, GOLD);

        g.m_280614_(this.f_96547_, this.f_96539_, x + 28, y + 16, INK, false);
        g.m_280614_(this.f_96547_, Component.m_237110_("screen.villagercontractbook.count",
                filtered.size(), allEntries.size()), x + 28, y + 28, MUTED, false);

        // These bounds are repeated as literals in m_6375_ and m_6050_, so moving a panel means
        // changing all three.
        int listX = x + 24;
        int listY = y + 60;
        int listW = 140;
        int listH = 150;
        int detailX = x + 174;
        int detailY = y + 60;
        int detailW = 146;
        int detailH = 128;

        g.m_280509_(listX, listY, listX + listW, listY + listH, LIST_BG);
        g.m_280509_(detailX, detailY, detailX + detailW, detailY + detailH, DETAIL_BG);

        renderVillagerList(g, listX, listY, listW, listH, mouseX, mouseY);

        // Details render only when something matches, which keeps filtered.get(selectedIndex) in
        // renderDetails in range.
        if (filtered.isEmpty()) {
            drawWrappedCentered(g, detailX, detailY, detailW, detailH,
                    List.of(Component.m_237115_("screen.villagercontractbook.empty_l1").getString(),
                            Component.m_237115_("screen.villagercontractbook.empty_l2").getString(),
                            Component.m_237115_("screen.villagercontractbook.empty_l3").getString()));
        } else {
            renderDetails(g, detailX, detailY, detailW, detailH, mouseX, mouseY);
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void drawWrappedCentered(GuiGraphics g, int x, int y, int w, int h, List<String> lines) {
        // Lines are 12 px apart and centred, not wrapped; three lines in the 128 px panel start at
        // y + (128 - 36) / 2 = y + 46.
        int totalH = lines.size() * 12;
        int startY = y + (h - totalH) / 2;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int lw = f_96547_.m_92895_(line);
            g.m_280056_(f_96547_, line, x + (w - lw) / 2, startY + i * 12, MUTED, false);
        }
    }

    private void renderVillagerList(GuiGraphics g, int x, int y, int w, int h, int mouseX, int mouseY) {
        int rowH = 24;
        // (150 - 8) / 24 = 5 rows fit, and visible is never below 1.
        int visible = Math.max(1, (h - 8) / rowH);
        int maxScroll = Math.max(0, filtered.size() - visible);
        // listScroll is clamped every frame because m_6050_ changes it without bounds; 8 matches
        // give maxScroll 3.
        listScroll = Mth.m_14045_(listScroll, 0, maxScroll);

        for (int i = 0; i < visible; i++) {
            int index = listScroll + i;
            if (index >= filtered.size()) break;
            ContractBookData.ContractEntry entry = filtered.get(index);
            int rowY = y + 4 + i * rowH;
            boolean selected = index == selectedIndex;
            // Rows are 24 px apart but 22 px tall, leaving a gap that the hover test also
            // excludes.
            boolean hovered = mouseX >= x + 3 && mouseX < x + w - 3 && mouseY >= rowY && mouseY < rowY + rowH - 2;

            if (selected) {
                g.m_280509_(x + 3, rowY, x + w - 3, rowY + rowH - 2, EMERALD);
            } else if (hovered) {
                g.m_280509_(x + 3, rowY, x + w - 3, rowY + rowH - 2, 0x662F8F5B);
            }

            int nameColor = selected ? 0xFFF7F1E4 : INK;
            int metaColor = selected ? 0xFFDCEFE3 : MUTED;
            g.m_280056_(f_96547_, trim(displayName(entry), 15), x + 8, rowY + 4, nameColor, false);
            g.m_280056_(f_96547_, trim(entry.professionName().getString() + " / " + entry.levelName().getString(), 16),
                    x + 8, rowY + 13, metaColor, false);
        }
    }

    private void renderDetails(GuiGraphics g, int x, int y, int w, int h, int mouseX, int mouseY) {
        // The caller guarantees that filtered is non-empty and selectedIndex is in range.
        ContractBookData.ContractEntry entry = filtered.get(selectedIndex);

        g.m_280056_(f_96547_, trim(displayName(entry), 18), x + 8, y + 8, INK, false);
        g.m_280056_(f_96547_, trim(entry.professionName().getString() + " / " + entry.levelName().getString(), 20),
                x + 8, y + 20, MUTED, false);
        g.m_280509_(x + 8, y + 32, x + w - 8, y + 33, PAGE_EDGE);

        int startY = y + 38;
        int rowH = 26;
        // (128 - 46) / 26 = 3 trade rows fit. The clamp runs before the empty check, so
        // tradeScroll is 0 for an entry with no trades.
        int visible = Math.max(1, (h - 46) / rowH);
        int maxScroll = Math.max(0, entry.trades().size() - visible);
        tradeScroll = Mth.m_14045_(tradeScroll, 0, maxScroll);

        if (entry.trades().isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237115_("screen.villagercontractbook.no_trades"),
                    x + 8, startY + 8, MUTED, false);
            return;
        }

        for (int i = 0; i < visible; i++) {
            int tradeIndex = tradeScroll + i;
            if (tradeIndex >= entry.trades().size()) break;
            ContractBookData.TradeLine trade = entry.trades().get(tradeIndex);
            int rowY = startY + i * rowH;
            // Locked trades get a translucent tint of DANGER's color, and their stock text is
            // drawn in DANGER.
            g.m_280509_(x + 6, rowY, x + w - 6, rowY + 24, trade.locked() ? 0x449E4336 : 0x33000000);

            int ix = x + 10;
            int iy = rowY + 4;
            g.m_280480_(trade.costA(), ix, iy);
            g.m_280370_(f_96547_, trade.costA(), ix, iy);
            // Each icon advances 18 px and the second cost takes a slot only when present, so
            // one-cost trades draw the arrow 18 px further left.
            ix += 18;
            if (!trade.costB().m_41619_()) {
                g.m_280480_(trade.costB(), ix, iy);
                g.m_280370_(f_96547_, trade.costB(), ix, iy);
                ix += 18;
            }
            g.m_280056_(f_96547_, "->", ix, iy + 4, GOLD, false);
            ix += 14;
            g.m_280480_(trade.result(), ix, iy);
            g.m_280370_(f_96547_, trade.result(), ix, iy);

            String stock = trade.uses() + "/" + trade.maxUses();
            // The stock text is right-aligned 10 px from the panel edge by subtracting its
            // measured width.
            g.m_280056_(f_96547_, stock, x + w - 10 - f_96547_.m_92895_(stock), iy + 4, trade.locked() ? DANGER : MUTED, false);

            if (mouseX >= x + 6 && mouseX < x + w - 6 && mouseY >= rowY && mouseY < rowY + 24) {
                List<Component> tip = new ArrayList<>();
                tip.add(trade.result().m_41786_());
                tip.add(Component.m_237110_("screen.villagercontractbook.stock", trade.uses(), trade.maxUses()));
                if (trade.locked()) tip.add(Component.m_237115_("screen.villagercontractbook.locked"));
                g.m_280666_(f_96547_, tip, mouseX, mouseY);
            }
        }

    }

    private static String trim(String value, int max) {
        // Keeps max - 1 characters plus "..."; a 20-character name with max 15 becomes 14
        // characters and the dots.
        if (value.length() <= max) return value;
        return value.substring(0, Math.max(0, max - 1)) + "...";
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int x = left();
        int y = top();
        int listX = x + 24;
        int listY = y + 60;
        int listW = 140;
        int listH = 150;
        if (mouseX >= listX && mouseX < listX + listW && mouseY >= listY && mouseY < listY + listH) {
            int rowH = 24;
            // A click 52 px below the panel top gives (52 - 4) / 24 = 2, so index = listScroll +
            // 2; the row < 5 check rejects the strip below the fifth row.
            int row = ((int) mouseY - listY - 4) / rowH;
            int index = listScroll + row;
            if (row < (listH - 8) / rowH && index >= 0 && index < filtered.size()) {
                selectedIndex = index;
                // A different entry has its own trades, so trade scrolling restarts.
                tradeScroll = 0;
                updateActionButtons();
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int x = left();
        int y = top();
        if (mouseX >= x + 24 && mouseX < x + 164 && mouseY >= y + 60 && mouseY < y + 210) {
            // Only the sign of delta counts, so each event moves one row and a positive delta
            // scrolls up. The value may leave range until the next render clamps it.
            listScroll -= (int) Math.signum(delta);
            return true;
        }
        if (mouseX >= x + 174 && mouseX < x + W - 20 && mouseY >= y + 60 && mouseY < y + 188) {
            tradeScroll -= (int) Math.signum(delta);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

}
