// Screen: what the device shows and what a finger does on it. Prints the top activity's window and
// the windows over it (dialogs, pop-ups) as their visible views - id name, class, text, hint,
// checked/selected, list rows with their positions, pickers, index bars, tap-target prompts, the
// address a WebView loaded and the video a VideoView plays - then the options menu and the latest
// toast. Finds a view by id name or text for tap/type, taps list rows by position, pulls to
// refresh, and sends the back key to the topmost window.
package gfs.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.textfield.TextInputLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

class Screen {
    static int toastsSeen;

    /** The top activity's decor view and the windows added over it, bottom first. */
    static List<View> windows() {
        Activity top = Device.top();
        View decor = top.getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews(), shown = new ArrayList<>();
        if (!all.contains(decor)) shown.add(decor);
        for (int i = Math.max(0, all.indexOf(decor)); i < all.size(); i++) {
            View root = all.get(i);
            if (root == decor || root.isAttachedToWindow() && visible(root) && !isActivityDecor(root)) shown.add(root);
        }
        return shown;
    }

    static boolean isActivityDecor(View root) {
        for (Device.Entry e : Device.stack) if (e.activity.getWindow().peekDecorView() == root) return true;
        return false;
    }

    static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return d;
        return null;
    }

    static void print() {
        Activity top = Device.top();
        StringBuilder out = new StringBuilder("screen: " + top.getClass().getSimpleName() + "   (stack:");
        for (Device.Entry e : Device.stack) out.append(' ').append(e.activity.getClass().getSimpleName());
        out.append(")\n");
        for (View root : windows()) {
            Dialog dialog = dialogOf(root);
            if (root != top.getWindow().getDecorView()) out.append("-- ").append(dialog == null ? "popup" : "dialog " + dialogName(dialog)).append('\n');
            dump(root, 1, out);
        }
        Menu menu = shadowOf(top).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++)
            if (menu.getItem(i).isVisible()) out.append("menu: ").append(menu.getItem(i).getTitle()).append('\n');
        if (ShadowToast.getLatestToast() != null)
            out.append("toast").append(ShadowToast.shownToastCount() > toastsSeen ? " (new)" : " (earlier)").append(": ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toastsSeen = ShadowToast.shownToastCount();
        System.out.print(out);
    }

    /** The DialogFragment (AndroidX or framework) that shows the dialog, else the dialog's class. */
    @SuppressWarnings("deprecation")
    static String dialogName(Dialog dialog) {
        Activity top = Device.top();
        if (top instanceof FragmentActivity)
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) return f.getClass().getSimpleName();
        for (android.app.Fragment f : top.getFragmentManager().getFragments())
            if (f instanceof android.app.DialogFragment && ((android.app.DialogFragment) f).getDialog() == dialog) return f.getClass().getSimpleName();
        return dialog.getClass().getSimpleName();
    }

    static boolean visible(View v) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof WebView) && (v.getWidth() == 0 || v.getHeight() == 0)) return false;   // a WebView measures 0 by 0 here
        if (!(v.getParent() instanceof ViewPager)) return true;
        ViewPager pager = (ViewPager) v.getParent();   // only the page on screen
        return v.getRight() > pager.getScrollX() && v.getLeft() < pager.getScrollX() + pager.getWidth();
    }

    /** The window's frame (the decor down to android:id/content) is not printed, only what is in it. */
    static boolean frame(View v) {
        View content = v.getRootView().findViewById(android.R.id.content);
        for (View p = content; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == v) return true;
        return false;
    }

    static void dump(View v, int depth, StringBuilder out) {
        if (!visible(v) || v instanceof Space) return;
        String line = frame(v) ? null : describe(v);
        if (line != null) out.append("  ".repeat(depth)).append(line).append('\n');
        if (v instanceof ViewGroup && !(v instanceof DatePicker))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + (line == null ? 0 : 1), out);
    }

    static String idName(View v) {
        try {
            return v.getId() == View.NO_ID || (v.getId() & 0xff000000) == 0 ? null : v.getResources().getResourceEntryName(v.getId());   // not generated ids
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String quote(CharSequence s) {
        String t = String.valueOf(s).replace("\n", "\\n");
        return "\"" + (t.length() > 120 ? t.substring(0, 117) + "..." : t) + "\"";
    }

    static String describe(View v) {
        StringBuilder d = new StringBuilder();
        int row = row(v);
        if (row >= 0) d.append("[row ").append(row).append("] ");
        String id = idName(v);
        if (id != null) d.append(id).append(' ');
        String name = v.getClass().getName();
        d.append(name.substring(name.lastIndexOf('.') + 1));
        int length = d.length();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) d.append(' ').append(quote(t.getText()));
            else if (t.getHint() != null) d.append(" hint=").append(quote(t.getHint()));
        }
        if (v instanceof TextInputLayout && ((TextInputLayout) v).getHint() != null) d.append(" hint=").append(quote(((TextInputLayout) v).getHint()));
        if (v instanceof TextInputLayout && ((TextInputLayout) v).getError() != null) d.append(" error=").append(quote(((TextInputLayout) v).getError()));
        if (v instanceof TextView && ((TextView) v).getError() != null) d.append(" error=").append(quote(((TextView) v).getError()));
        if (v instanceof DatePicker) d.append(String.format(" %04d-%02d-%02d", ((DatePicker) v).getYear(), ((DatePicker) v).getMonth() + 1, ((DatePicker) v).getDayOfMonth()));
        if (v instanceof CompoundButton || v instanceof CheckedTextView) d.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        else if (v instanceof Checkable && ((Checkable) v).isChecked()) d.append(" checked");
        if (v.isSelected() && !(v instanceof TextView && ((TextView) v).getEllipsize() == TextUtils.TruncateAt.MARQUEE)) d.append(" selected");
        if (!v.isEnabled()) d.append(" disabled");
        if (Boolean.TRUE.equals(call(v, "isRefreshing"))) d.append(" refreshing");
        if (v instanceof ImageView && v.getContentDescription() != null) d.append(" desc=").append(quote(v.getContentDescription()));
        if (v instanceof WebView) d.append(" url=\"").append(shadowOf((WebView) v).getLastLoadedUrl()).append('"');   // whole, as nothing renders it here
        if (v instanceof VideoView) {
            String video = shadowOf((VideoView) v).getVideoURIString();
            d.append(" video=\"").append(video != null ? video : shadowOf((VideoView) v).getVideoPath()).append('"');
        }
        Object progress = call(v, "getProgress");
        if (progress != null && !(v instanceof ProgressBar && ((ProgressBar) v).isIndeterminate())) d.append(" progress=").append(progress);
        if (call(v, "getSections") instanceof Object[]) d.append(" index=").append(String.join(" ", Arrays.stream((Object[]) call(v, "getSections")).map(String::valueOf).toList()));
        Object prompt = call(v, "getPromptOptions");   // a tap-target prompt over the screen
        if (prompt != null) d.append(" prompt ").append(quote((CharSequence) call(prompt, "getPrimaryText"))).append(' ').append(quote((CharSequence) call(prompt, "getSecondaryText")));
        Object items = call(v, "getData"), at = call(v, "getCurrentItemPosition");
        if (items instanceof List && at instanceof Integer) {   // a wheel picker: its items and the one selected
            List<?> data = (List<?>) items;
            d.append(" items=").append(data.size()).append(" selected=").append(at);
            if ((Integer) at >= 0 && (Integer) at < data.size()) d.append(' ').append(quote(String.valueOf(data.get((Integer) at))));
        }
        if (v instanceof TextView && !(v instanceof EditText) && d.length() == length && !v.isClickable()) return null;   // shows nothing
        boolean plain = d.length() == length && id == null && row < 0;
        return plain && !(v.isClickable() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)) ? null : d.toString();
    }

    static Object call(Object o, String method, Object... args) {
        for (Method m : o.getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length)
                try {
                    return m.invoke(o, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    return null;
                }
        return null;
    }

    /** Position of v as a row of a RecyclerView or AdapterView, else -1. */
    static int row(View v) {
        ViewParent p = v.getParent();
        if (p instanceof RecyclerView) return ((RecyclerView) p).getChildAdapterPosition(v);
        if (p instanceof AdapterView) return ((AdapterView<?>) p).getPositionForView(v);
        return -1;
    }

    /** Visible views whose id name (or, when none has it, text, hint, description or class name)
     *  is target; topmost window first. */
    static List<View> find(String target) {
        List<View> byId = new ArrayList<>(), byText = new ArrayList<>();
        List<View> roots = windows();
        Collections.reverse(roots);
        if (dialogOf(roots.get(0)) != null) roots = roots.subList(0, 1);   // a dialog on top is modal
        for (View root : roots) collect(root, target, byId, byText);
        return byId.isEmpty() ? byText : byId;
    }

    static void collect(View v, String target, List<View> byId, List<View> byText) {
        if (!visible(v)) return;
        if (target.equals(idName(v))) byId.add(v);
        else if (matches(v.getContentDescription(), target) || matches(v.getClass().getSimpleName(), target) || v instanceof TextView
                && (matches(((TextView) v).getText(), target) || ((TextView) v).getText().length() == 0 && matches(((TextView) v).getHint(), target))) byText.add(v);
        if (!(v instanceof ViewGroup) || v instanceof DatePicker) return;
        ViewGroup g = (ViewGroup) v;   // where children may overlap (an open drawer, a prompt), the one on top first
        boolean inOrder = g instanceof LinearLayout || g instanceof RecyclerView || g instanceof AdapterView;
        for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(inOrder ? i : g.getChildCount() - 1 - i), target, byId, byText);
    }

    static boolean matches(CharSequence s, String target) {
        return s != null && s.toString().trim().equalsIgnoreCase(target);
    }

    /** tap TARGET, or tap TARGET N: row N of a list, item N (or named) of a picker, letter N of an
     *  index bar, else the N-th view called TARGET. */
    static void tap(String what) throws Exception {
        String target = what.replaceFirst("^positive$", "button1").replaceFirst("^negative$", "button2").replaceFirst("^neutral$", "button3");
        List<View> found = find(target);
        if (!found.isEmpty()) {
            click(found.get(0));
            return;
        }
        for (int space : new int[] {target.indexOf(' '), target.lastIndexOf(' ')}) {
            if (space < 0 || (found = find(target.substring(0, space))).isEmpty()) continue;
            View v = found.get(0);
            String n = target.substring(space + 1);
            boolean number = n.matches("\\d+");
            Object sections = call(v, "getSections"), data = call(v, "getData");
            if (sections instanceof Object[] && Arrays.asList((Object[]) sections).contains(n)) {
                float height = (Float) call(v, "getScaledHeight"), y = (Float) call(v, "getSy") + height * (Arrays.asList((Object[]) sections).indexOf(n) + 0.5f);
                touch(v, (Float) call(v, "getSx") + (Float) call(v, "getScaledWidth") / 2, y, y);   // a finger on the index bar's letter
            } else if (v instanceof RecyclerView && number) {
                RecyclerView list = (RecyclerView) v;
                list.scrollToPosition(Integer.parseInt(n));
                Device.settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(Integer.parseInt(n));
                if (holder == null) System.out.println("(no row " + n + ")");
                else click(holder.itemView);
            } else if (v instanceof AdapterView && number) {
                AdapterView<?> list = (AdapterView<?>) v;
                int at = Integer.parseInt(n);
                list.setSelection(at);
                Device.settle();
                View row = list.getChildAt(at - list.getFirstVisiblePosition());
                if (row != null) click(row);
                else list.performItemClick(null, at, list.getItemIdAtPosition(at));
            } else if (data instanceof List) {   // a wheel picker: select by position or item text
                call(v, "setSelectedItemPosition", number ? Integer.parseInt(n) : ((List<?>) data).stream().map(String::valueOf).toList().indexOf(n));
            } else if (number && Integer.parseInt(n) < found.size()) click(found.get(Integer.parseInt(n)));
            else continue;
            return;
        }
        Menu menu = shadowOf(Device.top()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && (matches(item.getTitle(), what) || what.equals(idName(item.getItemId())))) {
                Device.top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                return;
            }
        }
        System.out.println("(nothing called " + what + " on the screen)");
    }

    static String idName(int id) {
        try {
            return id == View.NO_ID || (id & 0xff000000) == 0 ? null : Device.app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A finger on v: a tap-target prompt over it takes the touch first; then the nearest row of a
     *  list (its item click, unless the row is clickable with a listener of its own) or clickable
     *  view from v up, else a touch at v's centre. */
    static void click(View v) {
        if (v instanceof TextInputLayout) v = ((TextInputLayout) v).getEditText();
        if (v.getRootView() instanceof ViewGroup && touchPrompt((ViewGroup) v.getRootView(), v)) return;
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.getParent() instanceof AdapterView && !(t.isClickable() && t.hasOnClickListeners())) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int at = list.getPositionForView(t);
                list.performItemClick(t, at, list.getItemIdAtPosition(at));
                return;
            }
            if (t.isClickable() && t.isEnabled()) {
                t.performClick();
                return;
            }
        }
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, v.getHeight() / 2f);
    }

    /** A finger down at (x, y) in v, moved to (x, toY), lifted; dispatched to v's window as a phone does. */
    static void touch(View v, float x, float y, float toY) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        for (int i = 1; i <= 10 && toY != y; i++)
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y + (toY - y) * i / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, at[0] + x, at[1] + toY, 0));
    }

    /** Pull to refresh: a finger drags down from the top of the view by half the screen. */
    static void pull(String id) {
        List<View> found = find(id);
        if (found.isEmpty()) System.out.println("(no " + id + " on the screen)");
        else touch(found.get(0), found.get(0).getWidth() / 2f, 10, 10 + found.get(0).getRootView().getHeight() / 2f);
    }

    /** Offers the touch at v's centre to a prompt view in its window; true when the prompt kept it. */
    static boolean touchPrompt(ViewGroup root, View v) {
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View prompt = root.getChildAt(i);
            if (prompt == v || call(prompt, "getPromptOptions") == null) continue;
            int[] at = new int[2], origin = new int[2];
            v.getLocationInWindow(at);
            prompt.getLocationInWindow(origin);
            long now = SystemClock.uptimeMillis();
            return prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    at[0] - origin[0] + v.getWidth() / 2f, at[1] - origin[1] + v.getHeight() / 2f, 0));
        }
        return false;
    }

    static void type(String id, String text) {
        List<View> found = find(id);
        View v = found.isEmpty() ? null : found.get(0);
        if (v instanceof TextInputLayout) v = ((TextInputLayout) v).getEditText();
        if (v instanceof DatePicker) {
            String[] ymd = text.split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        } else if (v instanceof TextView) {
            v.requestFocus();
            ((TextView) v).setText(text);
        } else System.out.println("(no field " + id + " on the screen)");
    }

    /** The keyboard's action key (next, done, search) on a field. */
    static void enter(String id) {
        List<View> found = find(id);
        View v = found.isEmpty() ? null : found.get(0);
        if (v instanceof TextInputLayout) v = ((TextInputLayout) v).getEditText();
        if (v instanceof TextView) {
            int action = ((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
            ((TextView) v).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        } else System.out.println("(no field " + id + " on the screen)");
    }

    /** The back key, as a phone sends it to the topmost window: a prompt, pop-up or dialog takes it
     *  first, else the activity. */
    static void back() {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            KeyEvent key = new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0);
            if (!root.dispatchKeyEventPreIme(key)) root.dispatchKeyEvent(key);
        }
    }
}

