/*
 * Parses XML bytes into a dom4j root element and rewrites one child element's text in an XML file.
 * getEle decodes the bytes with the given charset, or UTF-8 when it is null or empty. It then
 * parses them with a SAXReader whose entity resolver returns empty input for every external
 * entity. setEle reads the file through FileManager and getEle, sets the text of the named child
 * if it exists, and writes the whole document back over the file.
 */
package com.sydedex.office.utils;

import java.io.FileWriter;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlManager {

    /**
     * 根据byte数组，生成xml的根标签对象
     * 
     * @param b 需要解析成xml的byte数组
     * @param encoder 编码方式
     * @return 解析xml的根标签对象
     * @throws Exception 抛异常
     */
    public static Element getEle(byte[] b, String encoder) throws Exception {
        if (encoder == null || encoder.length() <= 0) {
            encoder = "UTF-8";
        }
        // A null array, which getFileData returns for a missing or empty file, makes this throw
        // NullPointerException.
        String s = new String(b, encoder);
        SAXReader reader = new SAXReader();
        // 不解析外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document doc = reader.read(new StringReader(s));
        Element rootElement = doc.getRootElement();
        return rootElement;
    }

    /**
     * @param path 欲操作文档路径
     * @param key 欲操作标签
     */
    public static void setEle(String path, String key, String value) throws Exception {
        Element root = getEle(FileManager.getFileData(path), "");
        Element ele = root.element(key);
        // A missing key leaves the document unchanged, but the file is still rewritten.
        if (ele != null) {
            ele.setText(value);
        }
        Document d = root.getDocument();
        // Passing false makes FileWriter truncate the file before the document is written.
        XMLWriter writer = new XMLWriter(new FileWriter(path, false)); // 回写文件
        writer.write(d);
        writer.close();
    }
}
