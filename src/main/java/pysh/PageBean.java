/*
 * list and next stay null until set; extras starts as an empty map, and addExtra replaces any
 * value already stored under the same key.
 */
package pysh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页数据：{"list":[...],"next":"下一页地址"}
 */
public class PageBean {
	List<?> list;
	String next;
	Map<String, String> extras = new HashMap<>();

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

	public String getNext() {
		return next;
	}

	public void addExtra(String key, String value) {
		extras.put(key, value);
	}
}
