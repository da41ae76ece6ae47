package androidx.fragment.app;

/** AndroidX's FragmentPagerAdapter under its obfuscated name. */
public abstract class w_2 extends FragmentPagerAdapter {
    public w_2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
