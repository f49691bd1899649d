/*
 * Pulls data from the REST service and stores it through content providers, in three stages. The
 * first stage turns audits into schedules and saves their stylecodes. The second stage saves
 * defect types, and the third saves AQL entries, brands and categories. Each request sends the
 * stored user and the value that the matching provider's getLastModified returns. A failure is
 * printed and ends only the stage it happens in, so later stages still run. In the third stage, an
 * AQL failure also skips the brands and categories.
 */
package com.valbelix.mqa.Tasks;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.valbelix.mqa.models.Aql;
import com.valbelix.mqa.models.Audit;
import com.valbelix.mqa.models.Brand;
import com.valbelix.mqa.models.Category;
import com.valbelix.mqa.models.DefectType;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.models.User;
import com.valbelix.mqa.network.RestApi;
import com.valbelix.mqa.providers.AqlContentProvider;
import com.valbelix.mqa.providers.BrandContentProvider;
import com.valbelix.mqa.providers.CategoryContentProvider;
import com.valbelix.mqa.providers.DefectTypeContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;

import io.paperdb.Paper;

import java.util.List;

/**
 * Runs on the IntentService worker thread, which handles start intents one at a time. The intent's
 * contents are never read, so every start runs the same full sync.
 */
public class SyncService extends IntentService {
        /**
         * Reassigned for every audit that is kept, so after a run it holds the last schedule
         * built.
         */
        private Schedule schedule;

        public SyncService() {
                // The name passed to IntentService names its worker thread.
                super("SyncService");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
                // Paper returns a new, empty User when nothing is stored under "user", and every
                // request in all three stages uses it.
                User user = Paper.get("user", new User());
                try {
                        // The provider's value is sent as the getAudits parameter.
                        long lastModified = SchedulesContentProvider.getLastModified(this);
                        List<Audit> audits = RestApi.service(user).getAudits(lastModified );
                        Gson gson = new Gson();
                        String json = gson.toJson(audits);
                        // Audits are saved one by one. An exception partway through keeps the
                        // earlier saves and skips the remaining audits, because the catch is
                        // outside the loop.
                        for (Audit audit : audits) {
                                // Skip audits that are submitted or waiting
                                if (audit.getStatus() != Status.Value.SUBMITTED.getValue()
                                        && audit.getStatus() != Status.Value.WAITING.getValue()) {
                                        // A new Schedule is built for each kept audit, copying
                                        // factory, vendor, brand and auditor details into flat
                                        // fields.
                                        schedule = new Schedule();
                                        schedule.setAuditId(audit.getAuditId());
                                        schedule.setAuditDate(audit.getAuditDate());
                                        schedule.setAuditType(audit.getAuditType().getName());
                                        schedule.setFactoryName(audit.getFactory().getName());
                                        schedule.setFactoryCode(audit.getFactory().getCode());
                                        schedule.setFactoryAddressLine1(audit.getFactory()
                                                .getAddressLine1());
                                        schedule.setFactoryAddressLine2(audit.getFactory()
                                                .getAddressLine2());
                                        schedule.setFactoryCity(audit.getFactory().getCity());
                                        schedule.setFactoryPincode(audit.getFactory().getPincode());
                                        schedule.setFactoryLatitude(audit.getFactory().getLatitude());
                                        schedule.setFactoryLongitude(audit.getFactory().getLongitude());
                                        schedule.setVendorCode(audit.getVendor().getCode());
                                        // Joins the vendor's first and last names with one space
                                        // between them.
                                        schedule.setVendorFullName(audit.getVendor().getFirstName() + " "
                                                + audit.getVendor().getLastName());
                                        schedule.setVendorContactNo(audit.getVendor().getContactNo());
                                        schedule.setVendorEmail(audit.getVendor().getEmail());
                                        schedule.setBrandName(audit.getBrand().getName());
                                        schedule.setSubBrandName(audit.getBrand().getSubBrand());
                                        schedule.setGoldSealNo(audit.getGoldSealNo());
                                        schedule.setProductType(audit.getProductType());
                                        schedule.setSeasonAndYear(audit.getSeasonAndYear());
                                        schedule.setCategory(audit.getCategory().getCategory());
                                        schedule.setLastModified(audit.getLastModified());
                                        schedule.setStatus(audit.getStatus());
                                        schedule.setReportId("");
                                        // Stores the risk level as a label from getRiskLevel, not
                                        // as the number the server sent.
                                        schedule.setFactoryRiskLevel(getRiskLevel(audit.getFactory().getRiskLevel()));
                                        schedule.setFactoryValidUpto(audit.getFactory().getValidUpto());
                                        // The size arrives as a string. A value that is not a
                                        // number throws NumberFormatException, which ends this
                                        // stage for the remaining audits.
                                        int noOfStylecodes = Integer.parseInt(audit.getSize());
                                        schedule.setSize(noOfStylecodes);
                                        // Tags the schedule with the name of the stored user who
                                        // ran the sync.
                                        schedule.setUserId(user.getUserName());
                                        schedule.setAuditorName(audit.getAuditor().getFirstName() + " "+ audit.getAuditor().getLastName());
                                        // The schedule is saved before its stylecodes. If a
                                        // stylecode save fails, the schedule stays stored without
                                        // all of its stylecodes.
                                        SchedulesContentProvider.save(this, schedule);

                                        // Each stylecode is saved as it was received. Nothing here
                                        // links it to the schedule.
                                        for (Stylecode style : audit.getStylecodes()) {
                                                StylecodeContentProvider.save(this, style);
                                        }
                                }
                        }
                } catch (Exception e) {
                        // The error is only printed, and control goes on to the defect-type stage.
                        e.printStackTrace();
                }

                try {
                        // The defect-type stage has its own try, so it runs even when the audit
                        // stage failed.
                        long lastModified = DefectTypeContentProvider.getLastModified(this);
                        List<DefectType> defectTypes = RestApi.service(user).getDefectTypes(lastModified);
                        for (DefectType defectType : defectTypes) {
                                DefectTypeContentProvider.save(this, defectType);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }

                try {
                        // AQL, brand and category requests share one try. A failure in any of them
                        // skips the rest of this stage.
                        long lastModified = AqlContentProvider.getLastModified(this);
                        List<Aql> aqlList = RestApi.service(user).getAQL(lastModified);
                        String aql = "";
                        for (Aql aqlEntry : aqlList) {
                                aql += " " + aqlEntry.getAllowedMajorDefects() + ","
                                        + aqlEntry.getAllowedMinorDefects() + ","
                                        + aqlEntry.getAqlType() + "," + aqlEntry.getId() + ","
                                        + aqlEntry.getCategory() + "," + aqlEntry.getMaxLotSize() + ", "
                                        + aqlEntry.getMinLotSize() + "\n";
                                // Each AQL entry is saved as soon as it is read.
                                AqlContentProvider.save(this, aqlEntry);
                        }

                        // Brands and categories each use their own provider's last-modified value.
                        long lastModifiedBrand = BrandContentProvider.getLastModified(this);
                        List<Brand> brands = RestApi.service(user).getBrands(lastModifiedBrand);
                        for(Brand brand: brands){
                                BrandContentProvider.save(this, brand);
                        }
                        long lastModifiedCategory = CategoryContentProvider.getLastModified(this);
                        List<Category> categories = RestApi.service(user).getCategories(lastModifiedCategory);
                        for(Category category: categories){
                                CategoryContentProvider.save(this, category);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }


        /**
         * Maps 1 to FAIL, 2 to FAIR, 3 to GOOD and 4 to EXCELLENT. Any other value, such as 0 or
         * 5, falls through the switch and returns the empty string that was set first. For
         * example, getRiskLevel(3) returns "GOOD".
         */
        private String getRiskLevel(int riskLevel) {
                String factoryRiskLevel = "";
                switch (riskLevel) {
                        case 1:
                                factoryRiskLevel = "FAIL";
                                break;
                        case 2:
                                factoryRiskLevel = "FAIR";
                                break;
                        case 3:
                                factoryRiskLevel = "GOOD";
                                break;
                        case 4:
                                factoryRiskLevel = "EXCELLENT";
                                break;
                }
                return factoryRiskLevel;
        }
}
