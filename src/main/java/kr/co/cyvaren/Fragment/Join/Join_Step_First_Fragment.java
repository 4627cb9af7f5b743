/*
 * Shows the company details passed in a Bundle and starts the second join step. Set_Contents
 * copies the bundle's company fields into the text views and keeps ag_idx and pt_idx. The next
 * button hands those two ids to a new FragmentActivity of type join_step_second and closes the
 * current activity.
 */
package kr.co.cyvaren.Fragment.Join;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.R;

public class Join_Step_First_Fragment extends Fragment {
    FragmentActivity fa;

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

    private Handler hdr;
    /**
     * Only ag_idx and pt_idx are assigned, in Set_Contents, and the next button reads them.
     */
    String ag_idx,pt_idx,pt_name,pt_ceo,pt_code,pt_tel,pt_condition,pt_addr,pt_addr_sub;
    TextView join_pt_nameTV,join_pt_ceoTV,join_pt_codeTV,join_pt_telTV,join_pt_conditionTV,join_pt_addressTV,join_nextTV;
    private Handler handler;
    Bundle bundle;

    public Join_Step_First_Fragment() {
    }

    /**
     * Set_Contents reads bundle during onCreateView, so this constructor is the one that gives the
     * fragment its data.
     */
    public Join_Step_First_Fragment(Handler handler,  Bundle bundle) {
        this.handler = handler;
        this.bundle = bundle;
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_join_step_first, container, false);
        join_pt_nameTV = v.findViewById(R.id.join_pt_nameTV);
        join_pt_ceoTV = v.findViewById(R.id.join_pt_ceoTV);
        join_pt_codeTV = v.findViewById(R.id.join_pt_codeTV);
        join_pt_telTV = v.findViewById(R.id.join_pt_telTV);
        join_pt_conditionTV = v.findViewById(R.id.join_pt_conditionTV);
        join_pt_addressTV = v.findViewById(R.id.join_pt_addressTV);
        join_nextTV = v.findViewById(R.id.join_nextTV);

        init_Listener();
        Set_Contents();

        return v;
    }
    /**
     * A missing key gives null from getString. In the address line, string concatenation turns a
     * null part into the text "null": for example, "Seoul" plus a missing pt_addr_sub shows "Seoul
     * null".
     */
    void Set_Contents(){
        ag_idx = bundle.getString("ag_idx");
        pt_idx = bundle.getString("pt_idx");
        join_pt_nameTV.setText(bundle.getString("pt_name"));
        join_pt_ceoTV.setText(bundle.getString("pt_ceo"));
        join_pt_codeTV.setText(bundle.getString("pt_code"));
        join_pt_telTV.setText(bundle.getString("pt_tel"));
        join_pt_conditionTV.setText(bundle.getString("pt_condition"));
        join_pt_addressTV.setText(bundle.getString("pt_addr")+" "+bundle.getString("pt_addr_sub"));

    }

    void init_Listener(){

        join_nextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FragmentActivity.class);
                intent.putExtra("title",  "회원가입");
                intent.putExtra("type", "join_step_second");
                // The two ids travel as value1 and value2 and are the only data carried into the
                // second step.
                intent.putExtra("value1", ag_idx);
                intent.putExtra("value2", pt_idx);
                startActivity(intent);
                // Finishing here takes this step off the back stack, so Back from the second step
                // does not return to it.
                getActivity().finish();

            }
        });

    }
}
