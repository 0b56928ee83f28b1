// Stand-in for Fragmentation's me.yokeyword.fragmentation.ExtraTransaction (fragmentationx, not
// served). The app only passes the type around (MySupportFragment.extraTransaction()); no member of
// it is called, so it carries the fragment it was made for and nothing more.
package me.yokeyword.fragmentation;

public class ExtraTransaction {
    final ISupportFragment from;

    ExtraTransaction(ISupportFragment from) {
        this.from = from;
    }
}
