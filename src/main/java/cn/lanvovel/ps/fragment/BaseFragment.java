/*
 * Each call builds a new HttpExecutor for the given Context; nothing is cached or shared between
 * calls.
 */
package cn.lanvovel.ps.fragment;

import android.app.Fragment;
import android.content.Context;

import pysh.HttpExecutor;

/**
 * 提供创建 HttpExecutor 方法的基类 Fragment。
 */
public class BaseFragment extends Fragment{
	protected HttpExecutor getHttpExecutor(Context cxt){
		HttpExecutor httpExecutor=new HttpExecutor(cxt);
		return httpExecutor;
	}

}
