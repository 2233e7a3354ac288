package com.dormevio.zhiyue.android.view.activity.qrscan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.AppLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.QrScanLauncher;

/**
 * Reads a scanned code (typed in here, the device having no camera scanner) and acts on it:
 * started for a result it hands the text back under "result"; otherwise a web link opens in the
 * browser, an article or app link opens that, and other text is looked up under the url base
 * when one was given, else shown.
 */
public class QrScanActivity extends FrameActivity {

	EditText codeEdit;
	TextView resultText;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.qr_scan);
		initHeader();
		String title = QrScanLauncher.getTitle(getIntent());
		((TextView) findViewById(R.id.header_title)).setText(StringUtils.isNotBlank(title) ? title : getString(R.string.qr_scan_title));
		codeEdit = (EditText) findViewById(R.id.qr_code);
		resultText = (TextView) findViewById(R.id.qr_result);
		findViewById(R.id.btn_qr_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = codeEdit.getText().toString().trim();
				if (StringUtils.isNotBlank(text))
					handleCode(text);
			}
		});
	}

	void handleCode(String text) {
		if (getCallingActivity() != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", text).putExtra("key_from", QrScanLauncher.getFrom(getIntent())));
			finish();
			return;
		}
		QrScanLauncher.ParsedUrl parsed = QrScanLauncher.parseUrl(text, true);
		switch (parsed.getType()) {
			case NORMAL_URL:
				InternalBrowserLauncher.openBrowser(this, parsed.getValue(), "");
				break;
			case ARTICLE:
				new ArticleLauncher(this).openArticle(parsed.getValue());
				break;
			case APP:
				AppLauncher.startApp(this, parsed.getValue());
				break;
			default:
				String urlBase = QrScanLauncher.getUrlBase(getIntent());
				if (StringUtils.isNotBlank(urlBase))
					InternalBrowserLauncher.openBrowser(this, urlBase + Uri.encode(text), "");
				else
					resultText.setText(text);
				break;
		}
	}
}
