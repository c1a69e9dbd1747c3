/*
 * Dialog that shows the version-update layout. Both constructors set the content view, and
 * onCreate only delegates to the superclass.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.solrelin.wywl.wygateway.R;

public class UpAppDialog extends Dialog {

	public UpAppDialog(Context context) {
		super(context);
		this.setContentView(R.layout.popup_upversion);
	}

	public UpAppDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.popup_upversion);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
