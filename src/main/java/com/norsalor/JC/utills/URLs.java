/*
 * Holds public, mutable static strings with the remote addresses of promotional images and web
 * pages. The image addresses come in x3 and x2 variants of the same cost, promo button and
 * disclaimer pictures, with one x1 drawer image, while the page addresses cover chat, plans and
 * how-it-works screens. getStartedUrl and costUrl hold the same address. Nothing here is final, so
 * any code can reassign a value at run time.
 */
package com.norsalor.JC.utills;

public class URLs {
	
	public static String url_cost3x = "http://www.diet.example/statics/img/mobile-app/cost-pic_x3.jpg";
	public static String url_bottom3x = "http://www.diet.example/statics/img/mobile-app/btn-promo_x3.jpg";
	public static String url_disclaimer3x = "http://www.diet.example/statics/img/mobile-app/disclaimer_x3.jpg";
	
	public static String url_cost2x = "http://www.diet.example/statics/img/mobile-app/cost-pic_x2.jpg";
	public static String url_bottom2x = "http://www.diet.example/statics/img/mobile-app/btn-promo_x2.jpg";
	public static String url_disclaimer2x = "http://www.diet.example/statics/img/mobile-app/disclaimer_x2.jpg";

	
	public static String urlDrawerImage = "http://www.diet.example/statics/img/mobile-app/cta-promo_x1.jpg";
	
	
	public static String chatUrl = "http://support.diet.example/app/chat/chat_launch_us";
	public static String getStartedUrl = "http://www.diet.example/site/shop-plans";
	public static String costUrl = "http://www.diet.example/site/shop-plans";
	public static String howItWorks = "http://www.diet.example/site/how-it-works2?view=center";
	
}
