package com.shuyu.action.web;

/**
 * @Description: 资源类
 */
//应用程序中已经编译或收集的全部资源。 这用本类来表示。对于每一种资源，都定义了若干个本类的子类。整个资源都在本类后的一个公共数据表中。每一个资源都产生了一整数。常量名为资源名。一个资源的名称可由两部分组成，即，定义类型与指定名称。“R.string.hello”与“R.drawable.icon”为两个例子。
public final class R {

    private R() {
    }

    public static final class string{
        private string(){}
        public static final int app_name = 0x7f10001d;
    }


}
