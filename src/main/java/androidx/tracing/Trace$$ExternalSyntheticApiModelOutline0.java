/*
 * Static helpers that forward single platform or Material component calls: building a
 * ResourcesLoader, DelegateLastClassLoader, PriorityQueue or UninitializedPropertyMapException,
 * reading a foreground drawable, and setting keyboard-navigation clusters or outline shadow
 * colors. They keep no state and need no call order.
 */
package androidx.tracing;

import android.content.res.loader.ResourcesLoader;
import android.graphics.drawable.Drawable;
import android.view.inspector.InspectionCompanion;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import dalvik.system.DelegateLastClassLoader;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.function.Function;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static ResourcesLoader m() {
        return new ResourcesLoader();
    }

    /**
     * Returns whatever View.getForeground reports for the bar, with no null check.
     */
    public static Drawable m(AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    public static InspectionCompanion.UninitializedPropertyMapException m_2() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    /**
     * The Function is raw, so the result comes back as Object and the caller must cast it.
     */
    public static Object m(Function function, Object obj) {
        return function.apply(obj);
    }

    /**
     * PriorityQueue falls back to natural ordering when comparator is null.
     */
    public static PriorityQueue m(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    public static void m_3() {
    }

    public static void m(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    /**
     * i is an ARGB color int for the ambient shadow; m$1 sets the spot shadow instead.
     */
    public static void m(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineAmbientShadowColor(i);
    }

    public static void m$1() {
    }

    public static void m$1(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineSpotShadowColor(i);
    }

    public static void m$2() {
    }
}
