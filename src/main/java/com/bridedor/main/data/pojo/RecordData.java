/*
 * Holds two public strings, param1 and param2, with no logic.
 */
package com.bridedor.main.data.pojo;

public class RecordData {

    public String param1;
    public String param2;
}
