package com.talvelor;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvelor.storage.PuzzleFileStore;

public class HelpActivity extends AdsBaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// Only add the fragment on a first start. After recreation the fragment manager restores
		// the existing one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new HelpFragment()).commit();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fragment showing the help page in a WebView.
	 */
	public static class HelpFragment extends Fragment {
		
		WebView webView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_help, container, false);
			webView = (WebView)rootView.findViewById(R.id.webView1);
			// The page is read from the bundled help.html asset and passed to the WebView as a
			// string, not loaded by URL, so characters such as '#' and '%' need no escaping.
			String helpText = PuzzleFileStore.readAsset("help.html",rootView.getContext());
			webView.loadDataWithBaseURL(null, helpText, "text/html", "utf-8", null);
			return rootView;
		}
	}

}
