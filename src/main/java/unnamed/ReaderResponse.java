/*
 * A plain holder for one reader response: a code, a type and subtype character, a length and a
 * data string. Until set, the numbers read 0, the characters read the null character and data
 * reads null.
 */
package unnamed;

/**
 * The setters do no checks, so length need not match the length of data.
 */
public class ReaderResponse {
    private int code;
    private char type;
    private char subType;
    private int length;
    private String data;

    public int getCode() {
        return code;
    }

    public void setType(char type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public char getType() {
        return type;
    }

    public void setSubType(char subType) {
        this.subType = subType;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public char getSubType() {
        return subType;
    }

    public int getLength() {
        return length;
    }

    public String getData() {
        return data;
    }
}
