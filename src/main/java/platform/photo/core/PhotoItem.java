/*
 * path is the only field, and AlbumActivity compares selections by this string.
 */
package platform.photo.core;

/**
 * One image of the album: the file path MediaStore gives.
 */
public class PhotoItem {

	public String path;

	public PhotoItem(String path) {
		this.path = path;
	}
}
