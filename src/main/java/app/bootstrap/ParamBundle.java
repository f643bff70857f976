package app.bootstrap;

import java.util.HashMap;

public class ParamBundle {
    public String getLabel() { throw null; }
    public int getCount() { throw null; }
    public void setValues(HashMap<String, String> values) { throw null; }
}
