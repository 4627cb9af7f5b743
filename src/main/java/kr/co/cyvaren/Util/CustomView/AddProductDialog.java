/*
 * A dialog form for registering a new product under the company index ag_idx. Spinners and radio
 * groups turn each choice into a short code string held in the pd_ fields. The product-type
 * spinner sets type, which picks the layout groups to show and the fields that saving checks and
 * sends. Each type change also asks the server for existing names of that pd_ttype to fill the
 * name spinner. Saving posts the collected fields; on a successful reply the returned ProductData
 * goes to clickListener and the dialog closes.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Product.ProductData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

/**
 * Every network reply reaches this dialog through hdr, so all form state lives in fields that the
 * listeners and the handler share.
 */
public class AddProductDialog extends Dialog {

    /**
     * Replaced in init_Handler, so the Handler given to the constructor is never the one passed to
     * ApiClient.
     */
    private Handler hdr;
    /**
     * Last name list from proc_admin_product_list. Item i fills name spinner position i + 1
     * because position 0 is the direct-entry entry.
     */
    private ArrayItem<ProductData> model_items;
    private String [] type_array;
    private String [] pressure_array;
    private String[] voltage_array;
    private String[] frequency_array;
    private String[] cold_array;
    private String[] play_array;
    private String ag_idx;//회사 번호
    private String pt_idx;
    private ArrayAdapter<String> type_adapter;
    private Spinner dlg_product_typeSN;
    private Spinner dlg_product_nameSN;
    private EditText dlg_product_nameET;
    private Spinner dlg_product_pressureSN;
    private Spinner dlg_product_voltageSN;
    private Spinner dlg_product_frequencySN;
    private RadioButton dlg_product_oil_typeRB1;
    private RadioButton dlg_product_oil_typeRB2;
    private Spinner dlg_product_coldSN;
    private Spinner dlg_product_playSN;
    private EditText dlg_product_memoET;
    private TextView dlg_product_saveTV;
    private EditText dlg_product_sizeET;
    private EditText dlg_product_weightET;
    private EditText dlg_product_inoutET;
    private RadioButton dlg_product_guRB1;
    private RadioButton dlg_product_guRB2;
    private RadioButton dlg_product_guRB3;
    private ArrayAdapter<String> pressure_adapter;
    private ArrayAdapter<String> voltage_adapter;
    private ArrayAdapter<String> frequency_adapter;
    private ArrayAdapter<String> cold_adapter;
    private ArrayAdapter<String> play_adapter;
    private ArrayAdapter<String> name_adapter;
    private Context context;
    private LinearLayout show_type_aLL;
    private LinearLayout show_type_dLL;
    private LinearLayout show_type_bLL;
    private LinearLayout show_type_cLL;
    private RadioGroup dlg_product_guRG;
    private RadioGroup dlg_product_oil_typeRG;
    private LinearLayout dlg_product_nameLL;
    /**
     * Gets the saved ProductData only when proc_machine_product_add succeeds, and is never called
     * on failure.
     */
    private clickListener clickListener;
    /**
     * The pd_ fields hold the codes and texts sent on save. pd_pressure and pd_short_name have no
     * default, so they stay null until their spinner reports a selection or save runs.
     */
    private String pd_gu;
    private String pd_short_name;
    private String pd_type;
    private String pd_cold;
    private String pd_ttype;
    private String pd_pressure;
    private String pd_voltage;
    private String pd_frequency;
    private String pd_size;
    private String pd_play;
    private String pd_memo;
    private String pd_inout;
    private String pd_oil_type;
    private String pd_weight;
    /**
     * 0 until the type spinner reports a selection, then 1, 2 or 3. With 0, save sends only
     * ag_idx, pd_ttype, pd_type, pd_short_name and an optional memo.
     */
    private int type = 0;
    /**
     * Parsed reply of the last add request; its getArrayitem() is what reaches the listener.
     */
    private ArrayItem_<ProductData> product_data;

    /**
     * Callback for a saved product. The map has one key, "product_data", holding the server's
     * ProductData.
     */
    public interface clickListener {
        void clickBtn(HashMap<String, ProductData> data);
    }

    /**
     * Only stores its arguments. Views and listeners are set up in onCreate, after the dialog is
     * first shown.
     */
    public AddProductDialog(Context context, Handler hdr, String ag_idx, String pt_idx, clickListener clickListener) {
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.ag_idx = ag_idx;
        this.pt_idx = pt_idx;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, and the transparent background
        // lets the layout's own shape show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_add_product);

        // Sizes the window from the display. A 1080 x 2400 screen gives 1026 x 2160, because 1080
        // * 0.95 = 1026 and 2400 * 0.9 = 2160.
        Display display= getWindow().getWindowManager().getDefaultDisplay();
        Point size= new Point();
        display.getSize(size);
        Window window= getWindow();
        int x= (int) (size.x * 0.95f);
        int y= (int)(size.y * 0.9f);
        window.setLayout(x,y);

        dlg_product_typeSN = findViewById(R.id.dlg_product_typeSN);
        dlg_product_nameSN = findViewById(R.id.dlg_product_nameSN);
        dlg_product_nameET = findViewById(R.id.dlg_product_nameET);
        dlg_product_pressureSN = findViewById(R.id.dlg_product_pressureSN);
        dlg_product_voltageSN = findViewById(R.id.dlg_product_voltageSN);
        dlg_product_frequencySN = findViewById(R.id.dlg_product_frequencySN);
        dlg_product_oil_typeRB1 = findViewById(R.id.dlg_product_oil_typeRB1);
        dlg_product_oil_typeRB2 = findViewById(R.id.dlg_product_oil_typeRB2);
        dlg_product_coldSN = findViewById(R.id.dlg_product_coldSN);
        dlg_product_playSN = findViewById(R.id.dlg_product_playSN);
        dlg_product_memoET = findViewById(R.id.dlg_product_memoET);
        dlg_product_saveTV = findViewById(R.id.dlg_product_saveTV);
        dlg_product_sizeET = findViewById(R.id.dlg_product_sizeET);
        dlg_product_weightET = findViewById(R.id.dlg_product_weightET);
        dlg_product_inoutET = findViewById(R.id.dlg_product_inoutET);
        dlg_product_guRB1 = findViewById(R.id.dlg_product_guRB1);
        dlg_product_guRB2 = findViewById(R.id.dlg_product_guRB2);
        dlg_product_guRB3 = findViewById(R.id.dlg_product_guRB3);
        show_type_aLL = findViewById(R.id.show_type_aLL);
        show_type_bLL = findViewById(R.id.show_type_bLL);
        show_type_cLL = findViewById(R.id.show_type_cLL);
        show_type_dLL = findViewById(R.id.show_type_dLL);
        dlg_product_guRG = findViewById(R.id.dlg_product_guRG);
        dlg_product_oil_typeRG = findViewById(R.id.dlg_product_oil_typeRG);

        //초기화
        pd_gu="PSOI";
        // These defaults match the first entry of each control: PISTON, INJECTION, the first
        // cooling, start, voltage and frequency items, and Compressor. A save without touching
        // them still sends codes.
        pd_cold="A";
        pd_play="A";
        pd_voltage="A";
        pd_frequency="A";
        pd_type="MAIN";
        pd_ttype="COMP";
        pd_oil_type="INJEC";

        // The starting visibility matches type 1 (groups a and d shown). It is set directly
        // because type is still 0 here.
        show_type_aLL.setVisibility(View.VISIBLE);
        show_type_bLL.setVisibility(View.GONE);
        show_type_cLL.setVisibility(View.GONE);
        show_type_dLL.setVisibility(View.VISIBLE);

        // The order matters. init_Handler must replace hdr before Get_Product passes it to
        // ApiClient. Listeners are attached before the spinners get adapters, so the first
        // selection each spinner reports is handled.
        init_Handler();
        init_Listener();
        init_Spinners();
        // Fetches names for the default pd_ttype "COMP". The type listener fetches again each time
        // it fires.
        Get_Product();
    }

    /**
     * Sends ag_idx and the current pd_ttype. The reply is handled in init_Handler under
     * "proc_admin_product_list", which rebuilds name_adapter.
     */
    void Get_Product(){
        HashMap<String, String> data= new HashMap<>();
        data.put("ag_idx",ag_idx);
        data.put("pd_ttype",pd_ttype);
        new ApiClient(data,"proc_admin_product_list",hdr);
    }

    /**
     * Each array's order must match the position cases in the matching listener in init_Listener.
     * Adding or reordering an entry without updating that switch sends the wrong code.
     */
    void init_Spinners() {
        //타입
        type_array= new String[]{"Compressor","Tank","After Cooler","Dryer","Filter","흡착식","OIL MIST SEPERATOR","AUTO TRAP"};
        // The adapter starts empty and is filled from type_array. Position i in the spinner is
        // type_array[i].
        type_adapter= new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        for (String type : type_array) {
            type_adapter.add(type);
        }
        dlg_product_typeSN.setAdapter(type_adapter);

        ////압력
        pressure_array= new String[]{"7k","7.5k","8k","8.5k","9k","9.5k","9.9k","10k","10.2k","13k"};
        pressure_adapter= new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        for (String pressure : pressure_array) {
            pressure_adapter.add(pressure);
        }
        dlg_product_pressureSN.setAdapter(pressure_adapter);

        ////전압
        voltage_array= new String[]{"220V(단상)","220V(삼상)","380V(삼상)","440V(삼상)","2400V(삼상)","3300V(삼상)","6600V(삼상)",};
        voltage_adapter= new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        for (String voltage : voltage_array) {
            voltage_adapter.add(voltage);
        }
        dlg_product_voltageSN.setAdapter(voltage_adapter);

        ////주파수
        frequency_array= new String[]{"50HZ","60HZ"};
        frequency_adapter= new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        for (String frequency : frequency_array) {
            frequency_adapter.add(frequency);
        }
        dlg_product_frequencySN.setAdapter(frequency_adapter);

        ////냉각
        cold_array= new String[]{"공냉식","수냉식"};
        cold_adapter= new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        for (String cold : cold_array) {
            cold_adapter.add(cold);
        }
        dlg_product_coldSN.setAdapter(cold_adapter);

        ////기동방식
        play_array= new String[]{"직입","Y-D","인버터","Y-D&인버터"};
        play_adapter= new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        for (String play : play_array) {
            play_adapter.add(play);
        }
        dlg_product_playSN.setAdapter(play_adapter);
    }

    /**
     * Each listener writes only fields. Nothing is sent until the save button, apart from the name
     * reload on type change.
     */
    void init_Listener(){
        //타입
        type_array= new String[]{"Compressor","Tank","After Cooler","Dryer","Filter","흡착식","OIL MIST SEPERATOR","AUTO TRAP"};
        // Positions follow type_array. Position 2 (After Cooler) gives type 3 and pd_ttype
        // "COOLER", which shows groups c and d. Position 4 (Filter) gives type 2 and "FILTER",
        // which shows b and c.
        dlg_product_typeSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A position outside 0..7 leaves type and pd_ttype unchanged, so the visibility
                // and reload below use the previous type.
                switch (i){
                    case 0:
                        type=1;
                        pd_ttype="COMP";
                        break;

                    case 1:
                        type=2;
                        pd_ttype="TANK";
                        break;
                    case 2:
                        type=3;
                        pd_ttype="COOLER";
                        break;
                    case 3:
                        type=3;
                        pd_ttype="DRYER";
                        break;

                    case 4:
                        type=2;
                        pd_ttype="FILTER";
                        break;

                    case 5:
                        type=3;
                        pd_ttype="SUCTION";
                        break;
                    case 6:
                        type=2;
                        pd_ttype="MIST";
                        break;
                    case 7:
                        type=2;
                        pd_ttype="TRAP";
                        break;
                }
                // Group a appears only for compressors and group b only for type 2. Groups c and d
                // are shared by types 3 and 2, and by types 3 and 1, respectively.
                if (type == 1) {
                    //컴프레서
                    show_type_aLL.setVisibility(View.VISIBLE);
                    show_type_bLL.setVisibility(View.GONE);
                    show_type_cLL.setVisibility(View.GONE);
                    show_type_dLL.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    //탱크, 필터, 오일 미스트 세퍼레이터, 오토 트랩
                    show_type_aLL.setVisibility(View.GONE);
                    show_type_bLL.setVisibility(View.VISIBLE);
                    show_type_cLL.setVisibility(View.VISIBLE);
                    show_type_dLL.setVisibility(View.GONE);

                } else if (type ==3) {
                    //애프터 쿨러, 드라이어, 흡착식
                    show_type_aLL.setVisibility(View.GONE);
                    show_type_bLL.setVisibility(View.GONE);
                    show_type_cLL.setVisibility(View.VISIBLE);
                    show_type_dLL.setVisibility(View.VISIBLE);

                }
                // Clears a name typed for the old type, since the list fetched next belongs to the
                // new pd_ttype.
                dlg_product_nameET.getText().clear();
                // Reloads the name spinner. Its new adapter comes back with the reply and resets
                // the spinner to position 0, the direct-entry entry.
                Get_Product();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //압력
        dlg_product_pressureSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Codes follow the labels in the case comments. Position 8 (10.2k) sends "I2" and
                // position 9 (13k) sends "I3". The codes are not in order of pressure, so each
                // must be changed together with pressure_array.
                switch (i) {
                    case 0: //7k
                        pd_pressure = "A";
                        break;
                    case 1: //7.5k
                        pd_pressure = "E";
                        break;
                    case 2: //8k
                        pd_pressure = "F";
                        break;
                    case 3: //8.5k
                        pd_pressure = "B";
                        break;
                    case 4: //9k
                        pd_pressure = "C";
                        break;
                    case 5: //9.5k
                        pd_pressure = "G";
                        break;
                    case 6: //9.9k
                        pd_pressure = "D";
                        break;
                    case 7: //10k
                        pd_pressure = "H";
                        break;
                    case 8: //10.2k
                        pd_pressure = "I2";
                        break;
                    case 9: //13k
                        pd_pressure = "I3";
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //gu 타입
        dlg_product_guRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Fires only on a change of checked button. The default pd_gu "PSOI" covers the case
            // where the user never touches the group.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                // Matches on the button's label text, not its id, so the case strings must equal
                // the labels exactly. An unmatched label leaves pd_gu at its previous value.
                RadioButton checked_button = findViewById(checked);
                String label = checked_button.getText().toString();
                switch (label) {
                    case "PISTON":
                        pd_gu = "PSOI";
                        break;
                    case "SCROLL":
                        pd_gu = "SCOI";
                        break;
                    case "SCREW":
                        pd_gu = "SWOI";
                        break;
                }
            }
        });

        //오일 타입
        dlg_product_oil_typeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same label matching as the gu group. Any label other than INJECTION or FREE
                // keeps pd_oil_type at its last value, starting from "INJEC".
                RadioButton checked_button = findViewById(i);
                String label = checked_button.getText().toString();
                switch (label) {
                    case "INJECTION":
                        pd_oil_type = "INJEC";
                        break;
                    case "FREE":
                        pd_oil_type = "FREE";
                        break;
                }
            }
        });

        //냉각 방식
        dlg_product_coldSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 gives "A" and position 1 gives "B". Other positions leave pd_cold as
                // it was.
                switch (i) {
                    case 0: //공냉식
                        pd_cold = "A";
                        break;
                    case 1: //수냉식
                        pd_cold = "B";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //기동방식
        dlg_product_playSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Four start methods map to "A" through "D" in spinner order.
                switch (i) {
                    case 0: //직입
                        pd_play = "A";
                        break;
                    case 1: //Y-D
                        pd_play = "B";
                        break;
                    case 2: //인버터
                        pd_play = "C";
                        break;
                    case 3: //Y-D&인버터
                        pd_play = "D";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //전압
        dlg_product_voltageSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 4 (2400V) sends "A3", not a letter in sequence. Voltage is sent for
                // types 1 and 3 and required for both.
                switch (i) {
                    case 0: //220V(단상)
                        pd_voltage = "A";
                        break;
                    case 1: //220V(삼상)
                        pd_voltage = "B";
                        break;
                    case 2: //380V(삼상)
                        pd_voltage = "C";
                        break;
                    case 3: //440V(삼상)
                        pd_voltage = "D";
                        break;
                    case 4: //2400V(삼상)
                        pd_voltage = "A3";
                        break;
                    case 5: //3300V(삼상)
                        pd_voltage = "F";
                        break;
                    case 6: //6600V(삼상)
                        pd_voltage = "G";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //주파수
        dlg_product_frequencySN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only two entries exist, so pd_frequency is always "A" or "B" after the first
                // selection.
                switch (i) {
                    case 0: //50HZ
                        pd_frequency = "A";
                        break;
                    case 1: //60HZ
                        pd_frequency = "B";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //이름
        dlg_product_nameSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "(직접입력)" entry added ahead of the server names, so listed
                // names start at position 1. A listed name is copied into dlg_product_nameET, whose
                // text the save handler sends.
                if (i == 0){
                    //직접입력
                    pd_short_name="";
                }
                else{
                    // Taken from the selected item rather than from model_items, so it works for
                    // any adapter contents past position 0.
                    dlg_product_nameET.setText(dlg_product_nameSN.getSelectedItem().toString());
                    pd_short_name = dlg_product_nameSN.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


///저장버튼
        dlg_product_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four texts are read at click time. For type 2 or 3 an empty one stops the
                // save with a toast.
                pd_weight = dlg_product_weightET.getText().toString();
                pd_inout = dlg_product_inoutET.getText().toString();
                pd_memo = dlg_product_memoET.getText().toString();
                pd_size = dlg_product_sizeET.getText().toString();
                // Picking a listed name copies it into the name field, and the field may be edited
                // after that, so the name sent is the field's text.
                pd_short_name=dlg_product_nameET.getText().toString();
                // A new map is built on every click, so keys from an earlier attempt with another
                // type are never carried over.
                HashMap<String, String> data= new HashMap<>();
                data.put("ag_idx", ag_idx);
                data.put("pd_ttype",pd_ttype);
                data.put("pd_type",pd_type);
                data.put("pd_short_name",pd_short_name);

                // Each branch checks and sends only the fields its type shows. Pressure has no
                // default here, so a compressor save needs the pressure spinner to have reported a
                // selection.
                if (type == 1) { //컴프레서
                    if (TextUtils.isEmpty(pd_gu)
                            || TextUtils.isEmpty(pd_oil_type)
                            || TextUtils.isEmpty(pd_pressure)
                            || TextUtils.isEmpty(pd_cold)
                            || TextUtils.isEmpty(pd_play)
                            || TextUtils.isEmpty(pd_voltage)
                            || TextUtils.isEmpty(pd_frequency)) {

                        Common.getInstance().toastShow(getContext(), "비고란을 제외한 전체 항목을 입력해주세요.");
                        return;
                    }
                    data.put("pd_gu", pd_gu);
                    data.put("pd_oil_type", pd_oil_type);
                    data.put("pd_pressure", pd_pressure);
                    data.put("pd_cold", pd_cold);
                    data.put("pd_play", pd_play);
                    data.put("pd_voltage", pd_voltage);
                    data.put("pd_frequency", pd_frequency);

                } else if (type == 2) { //탱크, 필터, 오일 미스트 세퍼레이터, 오토 트랩
                    // Type 2 sends size, weight and inout, but no voltage or frequency even though
                    // those fields hold defaults.
                    if (TextUtils.isEmpty(pd_size)
                            || TextUtils.isEmpty(pd_weight)
                            || TextUtils.isEmpty(pd_inout)) {

                        Common.getInstance().toastShow(getContext(), "비고란을 제외한 전체 항목을 입력해주세요.");
                        return;
                    }
                    data.put("pd_size", pd_size);
                    data.put("pd_weight", pd_weight);
                    data.put("pd_inout", pd_inout);
                } else if (type == 3) { //애프터 쿨러, 드라이어, 흡착식
                    // Type 3 needs weight and inout as text, and voltage and frequency as codes.
                    // The codes are filled by defaults, so in practice only the two texts can fail
                    // the check.
                    if (TextUtils.isEmpty(pd_weight)
                            || TextUtils.isEmpty(pd_inout)
                            || TextUtils.isEmpty(pd_voltage)
                            || TextUtils.isEmpty(pd_frequency)) {

                        Common.getInstance().toastShow(getContext(), "비고란을 제외한 전체 항목을 입력해주세요.");
                        return;
                    }
                    data.put("pd_weight", pd_weight);
                    data.put("pd_inout", pd_inout);
                    data.put("pd_voltage", pd_voltage);
                    data.put("pd_frequency", pd_frequency);
                }
                // The memo is optional and left out of the map when empty, unlike the checked
                // fields.
                if(!TextUtils.isEmpty(pd_memo)){
                    data.put("pd_memo",pd_memo);
                }
                Log.d("데이터 확인@@@", data.toString());
                // Nothing stops a second click from sending another add before the first reply
                // arrives.
                new ApiClient(data,"proc_machine_product_add",hdr);
            }
        });
    }

    void init_Handler(){
        // Handles replies for both requests, told apart by the "url" string in the message data.
        // Replies with what other than 1 only show msg.obj as a toast.
        hdr = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Read before checking what, but used only when what is 1.
                String url= msg.getData().getString("url");
                if (msg.what==1){
                    if(url.equals("proc_admin_product_list")){
                        // The reply text is parsed into a JsonObject first, and Gson then maps it
                        // into the typed result.
                        JsonElement result = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = result.getAsJsonObject();
                        model_items = new Gson().fromJson(result_item, new TypeToken<ArrayItem<ProductData>>(){}.getType());
                        if (model_items.isSuccess()){
                            name_adapter= new ArrayAdapter<>(getContext(),android.R.layout.simple_spinner_dropdown_item);
                            // Always first, in both branches, so position 0 means direct entry and
                            // the name listener's i == 0 test holds even when the list fetch
                            // fails.
                            name_adapter.add("(직접입력)");
                            for (int i = 0; i < model_items.size(); i++) {

                                name_adapter.add(model_items.get(i).getPdShortName());
                            }
                            dlg_product_nameSN.setAdapter(name_adapter);
                        }
                        else{
                            // A failed list still gets an adapter with only the direct-entry
                            // entry, so the spinner does not keep names from another type.
                            name_adapter= new ArrayAdapter<>(getContext(),android.R.layout.simple_spinner_dropdown_item);
                            name_adapter.add("(직접입력)");
                            dlg_product_nameSN.setAdapter(name_adapter);
                            // The failure text is read from resultItem.message in the raw JSON
                            // rather than from the parsed model.
                            Toast.makeText(getContext(),result_item.get("resultItem").getAsJsonObject().get("message").getAsString(),Toast.LENGTH_SHORT).show();

                        }
                    }
                    else if(url.equals("proc_machine_product_add")){
                        JsonElement result = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = result.getAsJsonObject();
                        product_data = new Gson().fromJson(result_item, new TypeToken<ArrayItem_<ProductData>>(){}.getType());
                        if (product_data.isSuccess()){
                            Toast.makeText(getContext(),result_item.get("resultItem").getAsJsonObject().get("message").getAsString(),Toast.LENGTH_SHORT).show();
                            HashMap<String,ProductData> data= new HashMap<>();
                            // Wraps the saved product under "product_data" before notifying the
                            // listener. The dialog is dismissed only after the callback returns.
                            data.put("product_data",product_data.getArrayitem());
                            clickListener.clickBtn(data);
                            dismiss(); //해당 다이얼로그 종료
                        }
                        else{
                            Toast.makeText(getContext(),result_item.get("resultItem").getAsJsonObject().get("message").getAsString(),Toast.LENGTH_SHORT).show();
                            // A failed add also closes the dialog after its toast, so the form's
                            // inputs are not kept for another attempt.
                            dismiss(); //해당 다이얼로그 종료
                        }
                    }
                }
                else{
                    // Non-success messages show msg.obj as text and change no state, so the name
                    // list and the dialog stay as they were.
                    Toast.makeText(getContext(),msg.obj.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
