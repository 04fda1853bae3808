// Not an AMap class: the stand-ins' local data in place of AMap's servers and the device's
// position. "Here" is the place set for the run by the system properties amap.lat, amap.lng,
// amap.province, amap.city, amap.citycode, amap.district, amap.adcode, amap.address, amap.street
// and amap.poi (default: the Fisher Girl statue in Xiangzhou, Zhuhai); the search stand-ins
// answer from it and a handful of real places in Zhuhai, Macau and Guangzhou.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {
    // title|address|lat|lng|province|city|citycode|district|adcode|business area|type
    private static final String[] PLACES = {
            "拱北口岸|迎宾南路|22.2155|113.5488|广东省|珠海市|0756|香洲区|440402|拱北|交通设施服务",
            "珠海站|友谊路|22.2163|113.5497|广东省|珠海市|0756|香洲区|440402|拱北|交通设施服务",
            "珠海大剧院|情侣中路野狸岛|22.2796|113.5929|广东省|珠海市|0756|香洲区|440402|香炉湾|科教文化服务",
            "圆明新园|兰埔路1号|22.2414|113.5419|广东省|珠海市|0756|香洲区|440402|拱北|风景名胜",
            "华发商都|珠海大道8号|22.2270|113.5085|广东省|珠海市|0756|香洲区|440402|南屏|购物服务",
            "海滨公园|情侣南路|22.2540|113.5870|广东省|珠海市|0756|香洲区|440402|吉大|风景名胜",
            "珠海长隆海洋王国|横琴富祥湾|22.1009|113.5330|广东省|珠海市|0756|香洲区|440402|横琴|风景名胜",
            "北京师范大学珠海校区|金凤路18号|22.3527|113.5443|广东省|珠海市|0756|香洲区|440402|唐家湾|科教文化服务",
            "大三巴牌坊|大三巴街|22.1973|113.5409|澳门特别行政区|澳门特别行政区|1853|花王堂区|820000|澳门半岛|风景名胜",
            "澳门塔|观光塔前地|22.1800|113.5369|澳门特别行政区|澳门特别行政区|1853|风顺堂区|820000|南湾|风景名胜",
            "广州塔|阅江西路222号|23.1066|113.3245|广东省|广州市|020|海珠区|440105|赤岗|风景名胜",
    };

    private LocalPlaces() { }

    public static String prop(String name, String def) {
        return System.getProperty("amap." + name, def);
    }

    public static double lat() { return Double.parseDouble(prop("lat", "22.2683")); }
    public static double lng() { return Double.parseDouble(prop("lng", "113.5919")); }

    /** The place set for the run. */
    public static PoiItem here() {
        return item("here", prop("poi", "珠海渔女"), prop("street", "情侣中路"), lat(), lng(),
                prop("province", "广东省"), prop("city", "珠海市"), prop("citycode", "0756"),
                prop("district", "香洲区"), prop("adcode", "440402"), "香炉湾", "风景名胜");
    }

    /** The run's place, then the data set. */
    public static List<PoiItem> all() {
        List<PoiItem> list = new ArrayList<>();
        list.add(here());
        for (int i = 0; i < PLACES.length; i++) {
            String[] f = PLACES[i].split("\\|");
            list.add(item("B000" + i, f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]),
                    f[4], f[5], f[6], f[7], f[8], f[9], f[10]));
        }
        return list;
    }

    private static PoiItem item(String id, String title, String address, double lat, double lng, String province,
                                String city, String cityCode, String district, String adCode, String area, String type) {
        PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), title, address);
        item.provinceName = province;
        item.cityName = city;
        item.cityCode = cityCode;
        item.adName = district;
        item.adCode = adCode;
        item.businessArea = area;
        item.typeDes = type;
        return item;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static double distance(LatLonPoint a, LatLonPoint b) {
        return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
