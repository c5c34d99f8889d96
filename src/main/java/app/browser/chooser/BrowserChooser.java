/*
 * Shows a dialog listing installed apps that handle http links and also have a launcher entry, and
 * opens the one the user picks. showDialog queries the browsers into the browsers field, fills a
 * ListView through AppAdapter and keeps both buttons disabled until a row is clicked. The click
 * stores selectedIndex, which createSelectedIntent later reads to build a launch intent for that
 * entry. One button also stores the pick in shared preferences through saveChoice before
 * launching; the other only launches.
 */
package app.browser.chooser;

import com.ellaria.brand.zenlauncher.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.ResourceUtils;

public class BrowserChooser {

	public Context context = null;
	public List<ResolveInfo> browsers = null;
	public AlertDialog dialog;
	
	public Button positiveButton = null;
	public Button negativeButton = null;
	
	/**
	 * Stays -1 until a row is clicked; the buttons that read it are disabled until then.
	 */
	public int selectedIndex = -1;
	public Intent selectedIntent = null;
	
	public BrowserChooser(Context context) {
		this.context = context;
	}
	
	@SuppressLint("NewApi")
	public void showDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		
		builder.setTitle(ResourceUtils.getString(context, R.string.wablab_open_link_with));
		// This button, labelled with the ok string, saves the choice before starting the browser,
		// so the pick persists under the keys written by saveChoice.
		builder.setNegativeButton(ResourceUtils.getString(context, R.string.wablab_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				selectedIntent = createSelectedIntent();
				saveChoice(context, selectedIntent);
				context.startActivity(selectedIntent);
			}
		});
		
		// The just-once button launches the same intent but never calls saveChoice.
		builder.setPositiveButton(ResourceUtils.getString(context, R.string.wablab_just_once), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = createSelectedIntent();
				context.startActivity(intent);
			}
		});
		
		ListView listView = new ListView(context);
		
		// Assigned to the field because createSelectedIntent indexes this same list with the
		// clicked position.
		browsers = queryBrowsers();
		final AppAdapter adapter = new AppAdapter(browsers, context);
		listView.setAdapter(adapter);
		
		builder.setView(listView);
		
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		// The dialog's buttons can only be fetched after show(), so this must stay after
		// dialog.show().
		positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		
		// Both buttons start disabled so neither can run createSelectedIntent before a row sets
		// selectedIndex.
		positiveButton.setEnabled(false);
		negativeButton.setEnabled(false);
		
		// A transparent selector hides the default press highlight; the adapter paints the chosen
		// row itself.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				selectedIndex = position;
				
				if (parent != null) {
					adapter.setSelectedPosition(position);
					// Invalidating makes the list redraw every row, so the old row loses the
					// highlight and the new one gains it.
					adapter.notifyDataSetInvalidated();
					positiveButton.setEnabled(true);
					negativeButton.setEnabled(true);
				}
			}
		});
	}
	
	public class ViewHolder {
		public ImageView icon;
		public TextView label;
	}
	
	public class AppAdapter extends BaseAdapter {
		
		public List<ResolveInfo> items = null;
		public Context context = null;
		public PackageManager packageManager = null;
		/**
		 * -1 matches no position, so no row is highlighted at first.
		 */
		public int selectedPosition = -1;
		
		public AppAdapter(List<ResolveInfo> items, Context context) {
			
			this.items = items;
			this.context = context;
			this.packageManager = context.getPackageManager();
		}
		
		public void setSelectedPosition(int pos) {
			selectedPosition = pos;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			
			// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
			// rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
				holder.label = (TextView) convertView.findViewById(R.id.app_label);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ResolveInfo info = items.get(position);
			holder.icon.setBackgroundDrawable(info.loadIcon(packageManager));
			String appName = info.loadLabel(packageManager).toString();

			// Drop everything before "UC" in the label
			if (appName.contains("UC")) {
				// The label is cut from the first "UC" to its end, for example "Fast UC Browser"
				// becomes "UC Browser"; labels without "UC" are kept whole.
				appName = (String) info.loadLabel(packageManager).toString()
						.subSequence(
								info.loadLabel(packageManager).toString()
										.indexOf("UC"),
								info.loadLabel(packageManager).toString()
										.length());
			}
			
			holder.label.setText(appName.trim());
			// The row matching selectedPosition gets the opaque blue fill and every other row is
			// cleared, which matters because recycled views keep their old background.
			convertView.setBackgroundColor(position ==
					selectedPosition ? 0xff1aa3d2 : Color.TRANSPARENT);
			return convertView;
		}
	}
	
	/**
	 * Returns true when at least one default-category activity matches the intent.
	 */
	public boolean canResolve(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolves = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return resolves.size() > 0;
	}

	public List<ResolveInfo> queryBrowsers() {

		PackageManager packageManager = context.getPackageManager();
		String scheme = "http";
		Intent browserIntent = new Intent("android.intent.action.VIEW");
		browserIntent.addCategory("android.intent.category.BROWSABLE");
		Uri uri = Uri.parse(scheme + "://");
		browserIntent.setData(uri);
		List<ResolveInfo> retList = new ArrayList<ResolveInfo>();
		List<ResolveInfo> browsers = packageManager
				.queryIntentActivities(browserIntent, PackageManager.GET_INTENT_FILTERS);
		// Keep only browsers that also have a launcher entry
		for (int i = 0; i < browsers.size(); i++) {
			ResolveInfo ri = browsers.get(i);
			String pkg = ri.activityInfo.packageName;
			String activityName = ri.activityInfo.name;

			// Each candidate is tested with a MAIN/LAUNCHER intent aimed at the same component, so
			// only activities canResolve finds for that intent are offered; the same intent shape
			// is what createSelectedIntent later launches.
			ComponentName cn = new ComponentName(pkg, activityName);

			Intent mainIntent = new Intent("android.intent.action.MAIN");
			mainIntent.addCategory("android.intent.category.LAUNCHER");
			mainIntent.setComponent(cn);

			boolean launchable = canResolve(context, mainIntent);

			if (!launchable)
				continue;

			retList.add(ri);
		}
		return retList;

	}
	
	public final void saveChoice(Context context, Intent browserIntent) {
		// A null intent, which createSelectedIntent returns when no valid entry exists, saves
		// nothing.
		if (browserIntent == null) {
			return;
		}
		Log.i("browserIntent", "browserIntent:    "
				+ browserIntent.getComponent().getClassName()
				+ "  "
				+ browserIntent.getComponent().getPackageName()
				+ "");
		SharedPreferences sp = context.getSharedPreferences(
				"launcher_shared_preferenes", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// The class and package names are stored separately under these keys; commit writes them
		// synchronously.
		edit.putString("getClassName", browserIntent.getComponent()
				.getClassName());
		edit.putString("getPackageName", browserIntent.getComponent()
				.getPackageName());
		edit.commit();
	}
	
	public final Intent createSelectedIntent() {
		
		// Returns null when the list is missing or the index is past its end, for example index 3
		// with three browsers.
		if (browsers != null && browsers.size() > selectedIndex) {
			ResolveInfo info = browsers.get(selectedIndex);
			
			String pkg = info.activityInfo.packageName;
			String activityName = info.activityInfo.name;
			
			ComponentName cn = new ComponentName(pkg, activityName);
			
			Intent mainIntent = new Intent("android.intent.action.MAIN");
			mainIntent.addCategory("android.intent.category.LAUNCHER");
			mainIntent.setComponent(cn);
			// NEW_TASK lets the activity start from a Context that may not be an Activity;
			// RESET_TASK_IF_NEEDED brings the browser's task to its starting state if it is
			// already running.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			return mainIntent;
		}
		
		return null;
	}
}
