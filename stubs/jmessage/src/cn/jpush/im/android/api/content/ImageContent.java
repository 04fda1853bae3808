// Stand-in for the JMessage SDK's ImageContent: an image message body kept as a local file.
// Every copy shares the sender's file, so the thumbnail path is the image itself.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MessageContent {
    private final String localPath;

    public ImageContent(File image) throws FileNotFoundException {
        if (image == null || !image.isFile()) {
            throw new FileNotFoundException(String.valueOf(image));
        }
        localPath = image.getAbsolutePath();
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localPath;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
