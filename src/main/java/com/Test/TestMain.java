/*
 * Fetches one UniversalNews through the DAO for the key "57" and prints it to standard output as
 * JSON.
 */
package com.Test;

import Roz.Data.Mysql.RozPlatform.UniversalNewsDao;
import Roz.Model.Mysql.RozPlatform.UniversalNews;

import com.alibaba.fastjson.JSON;

public class TestMain {
    public static void main(String[] args) {
        UniversalNewsDao universalNewsDao = new UniversalNewsDao();
        UniversalNews universalNews = universalNewsDao.getSingleModel("57");
        // fastjson builds the JSON text from the model's getter-exposed properties.
        System.out.println(JSON.toJSONString(universalNews));
    }
}
