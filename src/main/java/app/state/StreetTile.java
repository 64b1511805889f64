/*
 * Maps a one-byte tile code from 1 to 51 to display text and artwork for one board tile.
 * getDistrictName and showPlace give the same street or place name for a code, while
 * getCompanyName gives a business-style name for most codes. All three write their result into the
 * shared name field, so the last call decides what name holds. showPlace also swaps overlayImage
 * for the artwork of the tile's kind, alongside the fixed baseImage. Codes outside 1 to 51 change
 * nothing.
 */
package app.state;

import app.resource.AnimatedImage;

import javax.microedition.lcdui.Image;

//街道块
public final class StreetTile {
	/**
	 * Loaded for every tile when the object is built, whatever its code; unlike overlayImage, it
	 * never changes afterwards.
	 */
	Image baseImage = AnimatedImage.loadImage("/res/street/dibian");
	/**
	 * Set only by showPlace; it stays null until a code from 1 to 51 is passed there.
	 */
	Image overlayImage;
	/**
	 * Shared output of all three lookups; getDistrictName and getCompanyName return it, so each
	 * call overwrites what the previous one left.
	 */
	public String name;

	//得到区名
	public final String getDistrictName(byte district) {
		// Each case stores the name and returns at once, so no case falls through. Codes 1 to 14
		// and 28 to 51 are streets, and 15 to 27 are named places that are not streets.
		switch (district) {
			case 1: name = "赫拉大街"; return name;
			case 2: name = "宙斯大街"; return name;
			case 3: name = "维纳斯大街"; return name;
			case 4: name = "米诺斯大街"; return name;
			case 5: name = "阿波罗大街"; return name;
			case 6: name = "雅典娜大街"; return name;
			case 7: name = "波士顿大街"; return name;
			case 8: name = "盖亚大街"; return name;
			case 9: name = "克罗斯大街"; return name;
			case 10: name = "贝尔大街"; return name;
			case 11: name = "辛巴达大街"; return name;
			case 12: name = "詹姆斯大街"; return name;
			case 13: name = "鲁宾逊大街"; return name;
			case 14: name = "查尔斯大街"; return name;
			// Codes 15 and 16 are the two plants, which showPlace gives the same overlay.
			case 15: name = "水厂"; return name;
			case 16: name = "电厂"; return name;
			// Codes 17 to 27 each name one special tile; 23 is a second shop-type tile and shares
			// the shop overlay in showPlace.
			case 17: name = "道具店"; return name;
			case 18: name = "命运屋"; return name;
			case 19: name = "警察局"; return name;
			case 20: name = "宝箱"; return name;
			case 21: name = "火车站"; return name;
			case 22: name = "牢房"; return name;
			case 23: name = "购物车"; return name;
			case 24: name = "机会"; return name;
			case 25: name = "公园"; return name;
			case 26: name = "释放犯人"; return name;
			case 27: name = "银行"; return name;
			// Street names resume at 28 and run to 51, with no further special tiles.
			case 28: name = "雷欧大街"; return name;
			case 29: name = "格列佛大街"; return name;
			case 30: name = "欧罗巴大街"; return name;
			case 31: name = "阿里大街"; return name;
			case 32: name = "伊利莎大街"; return name;
			case 33: name = "贝克大街"; return name;
			case 34: name = "海伦大街"; return name;
			case 35: name = "琳达大街"; return name;
			case 36: name = "撒旦大街"; return name;
			case 37: name = "约翰大街"; return name;
			case 38: name = "爱丽丝大街"; return name;
			case 39: name = "厄洛斯大街"; return name;
			case 40: name = "麦克大街"; return name;
			case 41: name = "本尼大街"; return name;
			case 42: name = "丘比特大街"; return name;
			case 43: name = "斯卡沙大街"; return name;
			case 44: name = "雷班纳大街"; return name;
			case 45: name = "哈蒂斯大街"; return name;
			case 46: name = "罗萨大街"; return name;
			case 47: name = "菲尔斯大街"; return name;
			case 48: name = "海格大街"; return name;
			case 49: name = "达芙妮大街"; return name;
			case 50: name = "阿瑞斯大街"; return name;
			case 51: name = "乔尼大街"; return name;
			// An unknown code, including 0 or a negative byte, matches no case and leaves name
			// untouched.
			default: 
		}
		// Reached only for codes outside 1 to 51. It returns whatever name already holds: null on
		// a fresh tile, or the result of the last successful lookup. For example, a call with 60
		// after one with 3 returns the code-3 street name.
		return name;
	}
	//获得地名
	public final String getCompanyName(byte area) {
		// Uses the same codes as getDistrictName but with business-style names; codes 18, 20, 22,
		// 23, 24 and 26 return exactly the same text in both methods.
		switch (area) {
			case 1: name = "赫拉科技"; return name;
			case 2: name = "宙斯化工"; return name;
			case 3: name = "维纳股份"; return name;
			case 4: name = "米诺药业"; return name;
			case 5: name = "阿波证券"; return name;
			case 6: name = "雅典集团"; return name;
			case 7: name = "波士投资"; return name;
			case 8: name = "盖亚科技"; return name;
			case 9: name = "克罗创业"; return name;
			case 10: name = "贝尔科技"; return name;
			case 11: name = "辛巴贸易"; return name;
			case 12: name = "詹姆国际"; return name;
			case 13: name = "鲁宾建工"; return name;
			case 14: name = "查尔教育"; return name;
			// Codes 15 and 16 get their own names here, not the plain plant names from
			// getDistrictName.
			case 15: name = "梦露水厂"; return name;
			case 16: name = "赫本发电"; return name;
			case 17: name = "比特商城"; return name;
			// Code 18 keeps its district text here, one of six codes whose two names agree.
			case 18: name = "命运屋"; return name;
			case 19: name = "沧海警署"; return name;
			case 20: name = "宝箱"; return name;
			case 21: name = "安琪客运"; return name;
			case 22: name = "牢房"; return name;
			case 23: name = "购物车"; return name;
			case 24: name = "机会"; return name;
			case 25: name = "蔷薇公园"; return name;
			case 26: name = "释放犯人"; return name;
			case 27: name = "摩登银行"; return name;
			case 28: name = "雷欧实业"; return name;
			case 29: name = "格列科技"; return name;
			case 30: name = "欧罗股份"; return name;
			case 31: name = "阿里信息"; return name;
			case 32: name = "伊利控股"; return name;
			case 33: name = "贝克股份"; return name;
			case 34: name = "海伦发展"; return name;
			case 35: name = "琳达科技"; return name;
			case 36: name = "撒旦泰贸"; return name;
			case 37: name = "约翰投资"; return name;
			case 38: name = "爱丽连锁"; return name;
			case 39: name = "厄洛快递"; return name;
			case 40: name = "麦克实业"; return name;
			case 41: name = "本尼股份"; return name;
			case 42: name = "丘比科技"; return name;
			case 43: name = "斯卡创业"; return name;
			case 44: name = "雷班建设"; return name;
			case 45: name = "哈蒂城建"; return name;
			case 46: name = "罗萨信息"; return name;
			case 47: name = "菲尔股份"; return name;
			case 48: name = "海格贸易"; return name;
			case 49: name = "达芙投资"; return name;
			case 50: name = "阿瑞股份"; return name;
			case 51: name = "乔尼发展"; return name;
			// As in getDistrictName, an unmatched code leaves name as it was.
			default: 
		}
		// For unmatched codes this returns whatever the last lookup on this tile stored, from
		// either method.
		return name;
	}
	//设置地形
	public final void showPlace(byte area) {
		// Sets the same name text as getDistrictName for each code, then loads the overlay for the
		// tile's kind. Unlike the getters it returns nothing, so callers read the result from name
		// and overlayImage.
		switch (area) {
			// Clearing overlayImage first means this tile no longer references the previous image
			// while the new one loads. Plain street codes 1 to 14 and 28 to 51 all use the kongdi
			// artwork.
			case 1: name = "赫拉大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 2: name = "宙斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 3: name = "维纳斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 4: name = "米诺斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 5: name = "阿波罗大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 6: name = "雅典娜大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 7: name = "波士顿大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 8: name = "盖亚大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 9: name = "克罗斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 10: name = "贝尔大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 11: name = "辛巴达大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 12: name = "詹姆斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 13: name = "鲁宾逊大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 14: name = "查尔斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			// The two plant codes, 15 and 16, share the gongyi artwork.
			case 15: name = "水厂"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/gongyi"); break;
			case 16: name = "电厂"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/gongyi"); break;
			// Codes 17 and 23 both load the shop artwork; every other code from 18 to 27 has its
			// own image.
			case 17: name = "道具店"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/shop"); break;
			case 18: name = "命运屋"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/fate"); break;
			case 19: name = "警察局"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/police"); break;
			case 20: name = "宝箱"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/box"); break;
			case 21: name = "火车站"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/station"); break;
			// Code 22 loads jianyu and code 26 loads chuyu, so these two tiles use separate
			// images.
			case 22: name = "牢房"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/jianyu"); break;
			case 23: name = "购物车"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/shop"); break;
			case 24: name = "机会"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/jihui"); break;
			case 25: name = "公园"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/park"); break;
			case 26: name = "释放犯人"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/chuyu"); break;
			case 27: name = "银行"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/bank"); break;
			case 28: name = "雷欧大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 29: name = "格列佛大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 30: name = "欧罗巴大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 31: name = "阿里大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 32: name = "伊利莎大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 33: name = "贝克大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 34: name = "海伦大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 35: name = "琳达大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 36: name = "撒旦大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 37: name = "约翰大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 38: name = "爱丽丝大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 39: name = "厄洛斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 40: name = "麦克大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 41: name = "本尼大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 42: name = "丘比特大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 43: name = "斯卡沙大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 44: name = "雷班纳大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 45: name = "哈蒂斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 46: name = "罗萨大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 47: name = "菲尔斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 48: name = "海格大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 49: name = "达芙妮大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 50: name = "阿瑞斯大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			case 51: name = "乔尼大街"; this.overlayImage = null; overlayImage = AnimatedImage.loadImage("/res/street/kongdi"); break;
			// An unmatched code keeps both the old name and the old overlay, so a tile never given
			// a valid code keeps a null overlay.
			default: 
		}
	}
}
