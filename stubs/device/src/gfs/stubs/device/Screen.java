// Screen: what the device shows and what a finger does on it. Prints the top activity's window and
// the windows over it (dialogs, pop-ups) as their visible views - id name, class, text, hint,
// checked/selected, list rows with their positions - then the menu and the latest toast; finds a
// view by id name or text for tap/type, taps rows of lists by position and presses back.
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
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.textfield.TextInputLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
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
        for (int i = Math.max(0, all.indexOf(decor)); i < all.size(); i++) {
            View root = all.get(i);
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && (root == decor || !isActivityDecor(root))) shown.add(root);
        }
        if (shown.isEmpty()) shown.add(decor);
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

    static String dialogName(Dialog dialog) {
        if (Device.top() instanceof FragmentActivity)
            for (Fragment f : ((FragmentActivity) Device.top()).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) return f.getClass().getSimpleName();
        return dialog.getClass().getSimpleName();
    }

    static boolean visible(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return false;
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
        if (v instanceof ImageView && v.getContentDescription() != null) d.append(" desc=").append(quote(v.getContentDescription()));
        Object progress = call(v, "getProgress");
        if (progress != null && !(v instanceof ProgressBar && ((ProgressBar) v).isIndeterminate())) d.append(" progress=").append(progress);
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

    /** Visible views whose id name (or, when none has it, text, hint or description) is target;
     *  topmost window first. */
    static List<View> find(String target) {
        List<View> byId = new ArrayList<>(), byText = new ArrayList<>();
        List<View> roots = windows();
        Collections.reverse(roots);
        for (View root : roots) collect(root, target, byId, byText);
        return byId.isEmpty() ? byText : byId;
    }

    static void collect(View v, String target, List<View> byId, List<View> byText) {
        if (!visible(v)) return;
        if (target.equals(idName(v))) byId.add(v);
        else if (matches(v.getContentDescription(), target) || matches(v.getClass().getSimpleName(), target) || v instanceof TextView
                && (matches(((TextView) v).getText(), target) || ((TextView) v).getText().length() == 0 && matches(((TextView) v).getHint(), target))) byText.add(v);
        if (v instanceof ViewGroup && !(v instanceof DatePicker))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), target, byId, byText);
    }

    static boolean matches(CharSequence s, String target) {
        return s != null && s.toString().trim().equalsIgnoreCase(target);
    }

    static void tap(String what) throws Exception {
        String target = what.replaceFirst("^positive$", "button1").replaceFirst("^negative$", "button2").replaceFirst("^neutral$", "button3");
        List<View> found = find(target);
        if (!found.isEmpty()) {
            click(found.get(0));
            return;
        }
        int space = target.lastIndexOf(' ');
        if (space > 0 && !(found = find(target.substring(0, space))).isEmpty()) {
            View v = found.get(0);
            String n = target.substring(space + 1);
            if (v instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) v;
                list.scrollToPosition(Integer.parseInt(n));
                Device.settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(Integer.parseInt(n));
                if (holder == null) System.out.println("(no row " + n + ")");
                else click(holder.itemView);
            } else if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                int at = Integer.parseInt(n);
                list.setSelection(at);
                Device.settle();
                list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
            } else if (call(v, "getData") instanceof List) {   // a wheel picker: select by position or item text
                List<?> data = (List<?>) call(v, "getData");
                int at = n.matches("\\d+") ? Integer.parseInt(n) : data.stream().map(String::valueOf).toList().indexOf(n);
                call(v, "setSelectedItemPosition", at);
            } else if (n.matches("\\d+") && Integer.parseInt(n) < found.size()) click(found.get(Integer.parseInt(n)));
            else System.out.println("(no " + what + ")");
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

    /** A finger on v: a tap-target prompt over it takes the touch first; then the row of a list,
     *  else the nearest clickable view from v up, else a touch at v's centre. */
    static void click(View v) {
        if (v.getRootView() instanceof ViewGroup && touchPrompt((ViewGroup) v.getRootView(), v)) return;
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.getParent() instanceof AdapterView) {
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
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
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

    /** Back goes to the topmost window: a dialog is cancelled, a pop-up closed, else the activity. */
    static void back() {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        Dialog dialog = dialogOf(root);
        if (dialog != null) dialog.onBackPressed();
        else if (root != Device.top().getWindow().getDecorView()) {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else Device.top().onBackPressed();
    }
}

