// Stand-in for Umeng's share SDK (not served here): turns the shared media into an ACTION_SEND intent.
package com.umeng.socialize.media;

import android.content.Intent;
import android.net.Uri;

public class ShareIntents {
    public static Intent of(UMWeb web) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, web.title);
        intent.putExtra(Intent.EXTRA_SUBJECT, web.description);
        intent.putExtra(Intent.EXTRA_TEXT, web.url);
        return intent;
    }

    public static Intent of(UMImage image) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
        if (image.url != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.url));
        } else {
            intent.putExtra("bitmap", image.bitmap);
        }
        return intent;
    }
}
