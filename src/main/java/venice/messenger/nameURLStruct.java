/*
 * Holds a picture name and a URL; scrInfo uses it for fetched entries and property defaults.
 */
package venice.messenger;

public class nameURLStruct {
	public String name;
	public String url;
	public nameURLStruct(String name, String url) {
		this.name = name;
		this.url = url;
	}
	static nameURLStruct createDefaultURLStruct(String name,String url) {
	     return new nameURLStruct(name,url);
	}

}
