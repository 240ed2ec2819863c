/*
 * Fetches one fixed web page with Jsoup and discards the parsed document.
 */
package cn.lanvovel.ps.data;

import org.jsoup.Jsoup;

public class Crawl {
	public static void main(String[] args) throws Exception {
		String url = "http://www.qingting.fm/#/home";
		Jsoup.connect(url).get();
	}
}
