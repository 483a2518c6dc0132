/*
 * An edit text that caps input at the android:maxLength value from its XML, counting chars,
 * trimming insertions that are too long and showing a toast when nothing more fits. Both
 * constructors read the attribute and, when it is present, install a LengthFilter as the only
 * input filter.
 */
package com.evdanix.english.words.custom_view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.library.duia_view.edittext.DuiaBaseEditText;

public class MaxLengthEditText extends DuiaBaseEditText {


	public MaxLengthEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyMaxLength(attrs, context);
	}

	public MaxLengthEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyMaxLength(attrs, context);
	}

	/**
	 * 确定最大输入长度时依据的是  字符个数  而非  字节大小
	 */
	private void applyMaxLength(AttributeSet attrs, Context mContext) {
		int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
		//最大输入长度属性已经配置在xml中了
		if (-1 < maxLength) {
			// This replaces the whole filter array, so any filters set before this point are
			// dropped.
			this.setFilters(new InputFilter[]{new LengthFilter(maxLength, mContext)});
		}
	}

	class LengthFilter implements InputFilter {
		private final int maxLength;
		private Context context;

		public LengthFilter(int maxLength, Context context) {
			this.maxLength = maxLength;
			this.context = context;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// - dest 表示当前输入框中的内容
			// - dstart dend 表示光标选择的内容
			// - 返回 null 表示不限制输入
			// - start end 表示即将输入的文本的起始位置和结束位置

			int keep = maxLength - (dest.length() - (dend - dstart));
			if (keep <= 0) {
				ToastUtils.showShort("字数不能超过" + maxLength);
				return "";
			} else if (keep >= end - start) {
				return null;
			} else {
				int usefulEndIndex = keep + start;
				// Stepping back one char avoids cutting a surrogate pair in half.
				if (Character.isHighSurrogate(source.charAt(usefulEndIndex - 1))) {
					--usefulEndIndex;

					if (usefulEndIndex == start) {
						return "";
					}
				}
				return source.subSequence(start, usefulEndIndex);
			}
		}
	}

}
