// Stand-in for Fragmentation's me.yokeyword.fragmentation.ISupportActivity (fragmentationx, not
// served): what the host activity (a FragmentActivity) implements for SupportActivityDelegate.
package me.yokeyword.fragmentation;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    /** Back press that no fragment consumed; the default forwards to the delegate's onBackPressedSupport(). */
    void onBackPressedSupport();
}
