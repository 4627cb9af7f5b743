/*
 * Shows a form filled from one CompanyData record so a partner's place can be edited, lets the
 * user pick a new address through a search dialog, and sends the edited values to the server under
 * "proc_place_modify". onCreateView binds the views, then builds the reply handler, installs the
 * listeners, and last fills the fields. The fields pt_gu, map_x and map_y are first set from the
 * record, then changed by the radio group and the address dialog, and the modify button reads them
 * when it builds the request. The reply arrives on hdr, which parses it, shows a toast and closes
 * the host activity.
 */
package kr.co.cyvaren.Fragment.Menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Data.Memo.MemoData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.CustomView.SearchAddressDialog;

public class Place_Modify_Fragment extends Fragment {

    Handler handler;
    CompanyData companyData;
    /**
     * Receives the ApiClient reply for the modify request; the button passes it to ApiClient, so
     * it must be built before any click.
     */
    Handler hdr;

    /**
     * Cast from the host activity on attach and cleared on detach.
     */
    FragmentActivity fa;

    EditText ceo_name, company_number, company_name,pt_field,pt_condition, place, zipcode, adress_detail, company_fax, company_tel, company_email;
    RelativeLayout mapViewRL;
    TextView search_addrTV, adress;
    Button btn_modify;
    RadioGroup ra_group;
    RadioButton radio_A,radio_B,radio_ALL;
    Spinner pt_type_spinner;
    LinearLayout company_nameLL;

    /**
     * Set only at click time from the spinner label, to "COMP" or "PER".
     */
    String pt_type;
    /**
     * Coordinates sent as company_cp_mapx and company_cp_mapy; they start as the record's values
     * and are replaced when an address is picked.
     */
    String map_x, map_y;

    String pt_idx,type;
    String wo_idx,pt_gu;

    ArrayItem_<MemoData> items;

    /**
     * Keeps the caller's handler and the record that Set_Contents copies into the form and the
     * request reads its ids from.
     */
    public Place_Modify_Fragment(Handler handler, CompanyData companyData) {
        this.handler = handler;
        this.companyData = companyData;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_place_modify, container, false);
        ceo_name = v.findViewById(R.id.ceo_name);
        company_number = v.findViewById(R.id.company_number);
        company_name = v.findViewById(R.id.company_name);
        place = v.findViewById(R.id.place);
        zipcode = v.findViewById(R.id.zipcode);
        adress = v.findViewById(R.id.adress);
        adress_detail = v.findViewById(R.id.adress_detail);
        company_tel = v.findViewById(R.id.company_tel);
        company_fax = v.findViewById(R.id.company_fax);
        company_email = v.findViewById(R.id.company_email);
        btn_modify = v.findViewById(R.id.btn_modify);
        ra_group = v.findViewById(R.id.ra_group);
        radio_ALL = v.findViewById(R.id.radio_ALL);
        radio_A = v.findViewById(R.id.radio_A);
        radio_B = v.findViewById(R.id.radio_B);
        pt_type_spinner = v.findViewById(R.id.pt_type_spinner);
        pt_condition= v.findViewById(R.id.pt_condition);
        pt_field= v.findViewById(R.id.pt_field);
        search_addrTV = v.findViewById(R.id.search_addrTV);
        company_nameLL = v.findViewById(R.id.company_nameLL);
        init_Handler();
        init_Listener();
        Set_Contents();

        return v;
    }

    /**
     * Copies the record into the form and seeds pt_gu, map_x and map_y, so an untouched form
     * re-sends the stored values.
     */
    void Set_Contents() {
        pt_idx = companyData.getPtIdx();
        // The head office keeps its place name; other places can't edit the partner details.
        if (companyData.getCpName().equals("본사"))
            place.setEnabled(false);
        else {
            pt_field.setEnabled(false);
            pt_condition.setEnabled(false);
            ceo_name.setEnabled(false);
            company_number.setEnabled(false);
            company_name.setEnabled(false);
            ra_group.setEnabled(false);
            pt_type_spinner.setEnabled(false);
            radio_ALL.setEnabled(false);
            radio_A.setEnabled(false);
            radio_B.setEnabled(false);
        }

        pt_field.setText(companyData.getPtField());
        pt_condition.setText(companyData.getPtCondition());
        ceo_name.setText(companyData.getPtCeo());
        company_number.setText(companyData.getPtCode());
        company_name.setText(companyData.getPtName());
        // Any partner code other than "A" or "B" selects the all option. Since the radio listener
        // is already installed, setChecked also fires it, and it sets the same value.
        if (companyData.getPtGu().equals("A")){
            radio_A.setChecked(true);
            pt_gu = "A";
        } else if (companyData.getPtGu().equals("B")){
            radio_B.setChecked(true);
            pt_gu = "B";
        } else{
            radio_ALL.setChecked(true);
            pt_gu = "ALL";
        }
        // Position 1 must hold the corporate entry whose label the click handler compares with;
        // any other type code selects position 0.
        if (companyData.getPtType().equals("COMP"))
        {
            pt_type_spinner.setSelection(1);
        }else{
            pt_type_spinner.setSelection(0);
        }

         place.setText(companyData.getCpName());
         company_tel.setText(companyData.getCpTel());
         company_fax.setText(companyData.getCpFax());
         company_email.setText(companyData.getCpEmail());
         zipcode.setText(companyData.getCpZip());
         adress.setText(companyData.getCpAddr());
         adress_detail.setText(companyData.getCpAddrSub());
         // Keeping the stored coordinates means that saving without a new address search still
         // sends the place's map position.
         map_x = companyData.getCpMapx();
         map_y = companyData.getCpMapy();

    }

    void init_Listener() {

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the name, the address and the phone number, in that order; the first
                // empty one shows a toast and nothing is sent.
                if (TextUtils.isEmpty(company_name.getText()))
                    Toast.makeText(getContext(), "거래처명을 입력해주세요", Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(adress.getText()))
                    Toast.makeText(getContext(), "주소를 입력해주세요", Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(company_tel.getText()))
                    Toast.makeText(getContext(), "연락처를 입력해주세요", Toast.LENGTH_SHORT).show();
                else {
                    // The code is chosen by comparing the selected label, so any label other than
                    // the corporate one sends "PER".
                    if (pt_type_spinner.getSelectedItem().equals("법인")){
                        pt_type = "COMP";
                    }else {
                        pt_type = "PER";
                    }

                    // The three ids come from the record and the rest from the form. Disabled
                    // fields still hold their prefilled text, so a place other than the head
                    // office sends the partner details unchanged.
                    HashMap<String, String> data = new HashMap<>();
                    data.put("ag_idx", companyData.getAgIdx());
                    data.put("pt_idx", companyData.getPtIdx());
                    data.put("cp_idx", companyData.getCpIdx());
                    data.put("partner_pt_name", company_name.getText().toString());
                    data.put("partner_pt_code",  company_number.getText().toString());
                    data.put("partner_pt_ceo",   ceo_name.getText().toString());
                    data.put("partner_pt_condition", pt_condition.getText().toString());
                    data.put("partner_pt_field",  pt_field.getText().toString());
                    data.put("partner_pt_type", pt_type);
                    data.put("partner_pt_gu", pt_gu);
                    // When the record has no airline value, a fixed default label is sent instead.
                    if (companyData.getCpAirline() !=null){
                        data.put("company_cp_airline", companyData.getCpAirline().toString());
                    }else {
                        data.put("company_cp_airline", "기본값");
                    }
                    data.put("company_cp_name", place.getText().toString());
                    data.put("company_cp_addr", adress.getText().toString());
                    data.put("company_cp_addr_sub", adress_detail.getText().toString());
                    data.put("company_cp_zip", zipcode.getText().toString());
                    data.put("company_cp_tel", company_tel.getText().toString());
                    data.put("company_cp_fax", company_fax.getText().toString());
                    data.put("company_cp_email", company_email.getText().toString());
                    data.put("company_cp_mapx", map_x);
                    data.put("company_cp_mapy", map_y);
                    Log.d("데이터확인@@@@",data.toString());
                    // The endpoint name passed here is what hdr later reads back under "url" to
                    // recognise this reply.
                    new ApiClient(data, "proc_place_modify", hdr);
                }
            }
        });
        // Keeps pt_gu in step with the checked button; ids other than the three radios leave it
        // unchanged.
        ra_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radio_ALL){
                    pt_gu = "ALL";
                }else if(checkedId==R.id.radio_A){
                    pt_gu = "A";
                }else if(checkedId==R.id.radio_B){
                    pt_gu = "B";
                }
            }
        });

        search_addrTV.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The dialog hands back a map of the chosen address, read below by key.
                SearchAddressDialog dialog = new SearchAddressDialog (getContext(), new SearchAddressDialog.SearchAddressListener () {
                    @Override
                    public void clickBtn(HashMap<String, String> data) {
                        zipcode.setText (data.get ("zonecode"));
                        // The shown address is the base address and the building name joined by
                        // one space.
                        adress.setText (data.get ("Address") + " " + data.get ("buildingName"));
                        // The old detail belongs to the previous address, so it is cleared and
                        // focus moves there for the user to type the new one.
                        adress_detail.getText ().clear ();
                        // The dialog's "lnt" value becomes map_x and "lot" becomes map_y.
                        map_x = data.get ("lnt");
                        map_y = data.get ("lot");
                        adress_detail.requestFocus ();
                    }
                });
                dialog.show ();
            }
        });

    }

    /**
     * Builds hdr, which reads the request name from the message's "url" entry and acts only on
     * "proc_place_modify" replies. It parses msg.obj as JSON into an ArrayItem of MemoData, shows
     * the server's message on success, and treats one specific failure message as a completed
     * edit. Any other failure shows a failure toast, and every outcome ends by closing the host
     * activity.
     */
    void init_Handler() {


        hdr = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                String url = msg.getData().getString("url");
                Log.e("plce_url==", url.toString());

                if (url.equals("proc_place_modify")){
                    // The reply body is JSON text in msg.obj; it is parsed to an object first,
                    // then mapped by Gson to the typed result.
                    JsonElement element = new JsonParser( ).parse(msg.obj.toString( ));
                    JsonObject result_item = element.getAsJsonObject();
                    Log.e("result_item",result_item.toString());
                    ArrayItem<MemoData> res_item = new Gson( ).fromJson(result_item, new TypeToken<ArrayItem<MemoData>>() {
                    }.getType( ));

                    if (res_item.isSuccess()){
                        Toast.makeText( getContext(), res_item.getMessage(), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }else {
                        // This exact server message counts as a successful edit, so the user sees
                        // the completed text instead of the failure text.
                        if (res_item.getMessage().equals("저장된 서비스가 없습니다.")){
                            Toast.makeText( getContext(), "장소 수정이 완료되었습니다.", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }else {
                            Toast.makeText( getContext(), "장소 수정에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    }


                }

            }
        };
    }

}
