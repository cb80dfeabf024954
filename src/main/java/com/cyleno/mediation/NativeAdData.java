/*
 * Value object holding a native ad's texts and images. The provider fills it once through the
 * constructor, and callers read it through the getters. Image nests a URL together with its pixel
 * size.
 */
package com.cyleno.mediation;

/**
 * The texts and images of a loaded native ad.
 */
public class NativeAdData {
	/**
	 * All fields are final, so an instance never changes after construction.
	 */
	private final String title;
	private final String subtitle;
	private final String body;
	private final String callToAction;
	private final Image icon;
	private final Image coverImage;
	private final String socialContext;
	private final Image adChoicesIcon;
	private final String adChoicesLinkUrl;

	/**
	 * The nine arguments are stored in the order given. Several neighbouring ones share the type
	 * String or Image, so swapping two of them still compiles and goes unnoticed.
	 */
	public NativeAdData(String title, String subtitle, String body, String callToAction, Image icon, Image coverImage, String socialContext, Image adChoicesIcon, String adChoicesLinkUrl) {
		this.title = title;
		this.subtitle = subtitle;
		this.body = body;
		this.callToAction = callToAction;
		this.icon = icon;
		this.coverImage = coverImage;
		this.socialContext = socialContext;
		this.adChoicesIcon = adChoicesIcon;
		this.adChoicesLinkUrl = adChoicesLinkUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getBody() {
		return body;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public Image getIcon() {
		return icon;
	}

	public Image getCoverImage() {
		return coverImage;
	}

	public String getSocialContext() {
		return socialContext;
	}

	public Image getAdChoicesIcon() {
		return adChoicesIcon;
	}

	public String getAdChoicesLinkUrl() {
		return adChoicesLinkUrl;
	}

	/**
	 * An image by its address and size in pixels.
	 */
	public static class Image {
		/**
		 * Width and height are stored as given; nothing checks that they are positive.
		 */
		private final String url;
		private final int width;
		private final int height;

		public Image(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
