/*
 * Boots the app in Robolectric by resolving the launcher activity from the manifest, building
 * TitleActivity, letting real time pass until it starts its next screen, and building MAIN from
 * the very intent it started. Between steps it dumps each screen's visible view tree and a PNG
 * through show.
 */
package pl.pelnofen.spray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app in Robolectric as a phone's launcher does: the manifest's launcher activity, then the
 * screen it opens, printing what each shows and saving a picture of each in target/.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first launcher match is used; with none, get(0) throws.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Activity title = Robolectric.buildActivity(TitleActivity.class, launch).setup().get();
		show(title);
		// Real time passes before Wall.idle; getNextStartedActivity then yields the intent the
		// title started, or null if it started none.
		Thread.sleep(3200);
		Wall.idle();
		Intent next = shadowOf(title).getNextStartedActivity();
		System.out.println("title finishing: " + title.isFinishing() + ", opens " + next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MAIN.class, next).setup().get();
		Thread.sleep(1000);
		Wall.idle();
		show(main);
	}

	/**
	 * Prints the tree, then draws the decor view into a bitmap of its laid-out size; createBitmap
	 * throws if that width or height is zero. The file path is relative to the working directory.
	 */
	private static void show(Activity activity) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName() + " is showing:");
		print(activity.getWindow().getDecorView(), "  ");
		View root = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(picture));
		String file = "target/" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file);
	}

	private static void print(View view, String indent) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id print no #name; ids resolve to their resource entry names.
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level of nesting adds two spaces.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
