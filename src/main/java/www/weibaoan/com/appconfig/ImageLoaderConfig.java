/*
 * Sets up the shared Universal Image Loader singleton with an unbounded disk cache in the given
 * directory.
 */
package www.weibaoan.com.appconfig;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * Universal Image Loader 配置
 */
public class ImageLoaderConfig {

	/**
	 * 初始化 ImageLoader，图片缓存到 cacheDir
	 */
	public static void initImageLoader(Context context, File cacheDir) {
		// Lower thread priority keeps image work below the UI thread; memory keeps one size per
		// image; disk files are named by an MD5 hash of the image URI; LIFO loads the most
		// recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Configures the process-wide instance, so this must run before any image is loaded.
		ImageLoader.getInstance().init(config);
	}
}
